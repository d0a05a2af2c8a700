/*
 * Each function builds a new instance of one service API class around the OkHttpClient it is
 * given. Every client therefore uses whatever client settings the caller passes in. The module
 * holds no state and caches nothing, so every call returns a fresh instance. Any single-instance
 * scoping has to come from whatever calls these functions.
 */
package com.welvono.modules.network.di

import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ComplaintContent
import com.welvono.platform.services.apis.ComplaintUsers
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.services.apis.Interests
import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.services.apis.SearchSuggests
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.services.apis.TagContent
import com.welvono.platform.services.apis.Tags
import com.welvono.platform.services.apis.Themes
import com.welvono.platform.services.apis.Universities
import com.welvono.platform.services.apis.Users
import okhttp3.OkHttpClient

class NetworkModule {

    /**
     * Returns a GettingProfileBadges client even though the function is named provideBadges.
     */
    fun provideBadges(okHttpClient: OkHttpClient) =
        GettingProfileBadges(okHttpClient)

    fun provideComments(okHttpClient: OkHttpClient) =
        Comments(okHttpClient)

    fun provideComplaintComments(okHttpClient: OkHttpClient) =
        ComplaintComments(okHttpClient)

    fun provideComplaintContent(okHttpClient: OkHttpClient) =
        ComplaintContent(okHttpClient)

    fun provideComplaintUsers(okHttpClient: OkHttpClient) =
        ComplaintUsers(okHttpClient)

    fun provideContentLikes(okHttpClient: OkHttpClient) =
        ContentLikes(okHttpClient)

    fun provideInterests(okHttpClient: OkHttpClient) =
        Interests(okHttpClient)

    /**
     * Returns a PushNotifications client.
     */
    fun provideNotifications(okHttpClient: OkHttpClient) =
        PushNotifications(okHttpClient)

    fun provideReactions(okHttpClient: OkHttpClient) =
        Reactions(okHttpClient)

    /**
     * Returns a Feed client despite the provideRibbon name.
     */
    fun provideRibbon(okHttpClient: OkHttpClient) =
        Feed(okHttpClient)

    fun provideSearchSuggests(okHttpClient: OkHttpClient) =
        SearchSuggests(okHttpClient)

    fun provideTags(okHttpClient: OkHttpClient) =
        Tags(okHttpClient)

    fun provideTagsContent(okHttpClient: OkHttpClient) =
        TagContent(okHttpClient)

    fun provideThemes(okHttpClient: OkHttpClient) =
        Themes(okHttpClient)

    fun provideUniversities(okHttpClient: OkHttpClient) =
        Universities(okHttpClient)

    fun provideUsers(okHttpClient: OkHttpClient) =
        Users(okHttpClient)

    /**
     * Uses the "provides" prefix, unlike every other function here, so a lookup by name must use
     * this spelling.
     */
    fun providesStaticsSection(okHttpClient: OkHttpClient) =
        StaticsSection(okHttpClient)

}
