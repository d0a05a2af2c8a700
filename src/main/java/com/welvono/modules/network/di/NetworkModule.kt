package com.welvono.modules.network.di

import com.welvono.app.HttpClient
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

/**
 * Every provider builds a new API instance on the client it is given, with no caching here, so
 * instance lifetime and client sharing depend on the caller.
 */
class NetworkModule {

    /**
     * provideBadges builds GettingProfileBadges.
     */
    fun provideBadges(okHttpClient: HttpClient) =
        GettingProfileBadges(okHttpClient)

    fun provideComments(okHttpClient: HttpClient) =
        Comments(okHttpClient)

    fun provideComplaintComments(okHttpClient: HttpClient) =
        ComplaintComments(okHttpClient)

    fun provideComplaintContent(okHttpClient: HttpClient) =
        ComplaintContent(okHttpClient)

    fun provideComplaintUsers(okHttpClient: HttpClient) =
        ComplaintUsers(okHttpClient)

    fun provideContentLikes(okHttpClient: HttpClient) =
        ContentLikes(okHttpClient)

    fun provideInterests(okHttpClient: HttpClient) =
        Interests(okHttpClient)

    /**
     * provideNotifications builds PushNotifications.
     */
    fun provideNotifications(okHttpClient: HttpClient) =
        PushNotifications(okHttpClient)

    fun provideReactions(okHttpClient: HttpClient) =
        Reactions(okHttpClient)

    /**
     * provideRibbon builds the Feed API.
     */
    fun provideRibbon(okHttpClient: HttpClient) =
        Feed(okHttpClient)

    fun provideSearchSuggests(okHttpClient: HttpClient) =
        SearchSuggests(okHttpClient)

    fun provideTags(okHttpClient: HttpClient) =
        Tags(okHttpClient)

    fun provideTagsContent(okHttpClient: HttpClient) =
        TagContent(okHttpClient)

    fun provideThemes(okHttpClient: HttpClient) =
        Themes(okHttpClient)

    fun provideUniversities(okHttpClient: HttpClient) =
        Universities(okHttpClient)

    fun provideUsers(okHttpClient: HttpClient) =
        Users(okHttpClient)

    fun providesStaticsSection(okHttpClient: HttpClient) =
        StaticsSection(okHttpClient)

}
