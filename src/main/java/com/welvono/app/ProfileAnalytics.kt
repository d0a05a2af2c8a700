/*
 * Builds profile analytics events and sends them to two channels, STREAM and AMPLITUDE, through an
 * optional tracker; when the tracker is null, every send is skipped. Each event has category
 * "profile", and its parameters are the author attributes followed by event-specific pairs. The
 * log methods often send different values to the two channels for the same event, such as a tab's
 * apiName versus its cacheKey, or a source's primary versus secondary name.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

class ProfileAnalytics(private val tracker: AnalyticsLoggers?) {

    class AuthorAttributes(
        val authorId: Long? = null,
        val authorNickname: String? = null,
        val isDefaultProfile: Boolean? = null
    ) {
        /**
         * Adds only the non-null fields and turns the id and the flag into strings; for example,
         * authorId 42, a null nickname and isDefaultProfile false give [author_id "42",
         * is_default_profile "false"].
         */
        fun toParams() = ArrayList<Pair<String, Any>>().apply {
            authorId?.let { add("author_id" to it.toString()) }
            authorNickname?.let { add("author_nickname" to it) }
            isDefaultProfile?.let { add("is_default_profile" to it.toString()) }
        }
    }

    /**
     * Author params come first, then the extras; duplicate keys are not merged, so both pairs are
     * kept.
     */
    fun sendToStream(eventName: String, attrs: AuthorAttributes, vararg params: Pair<String, Any>) {
        tracker?.track(
            AnalyticsChannel.STREAM,
            Event(
                "profile",
                eventName,
                buildList<Pair<String, Any>> {
                    addAll(attrs.toParams())
                    addAll(params)
                }
            )
        )
    }

    fun sendToAmplitude(eventName: String, attrs: AuthorAttributes, vararg params: Pair<String, Any>) {
        tracker?.track(
            AnalyticsChannel.AMPLITUDE,
            Event(
                "profile",
                eventName,
                buildList<Pair<String, Any>> {
                    addAll(attrs.toParams())
                    addAll(params)
                }
            )
        )
    }

    fun logContentOpened(
        attrs: AuthorAttributes,
        isOrigin: Boolean,
        contentId: Long,
        originId: Long,
        repeatsCount: Int,
        likesCount: Int,
        viewCount: Int,
        sharesCount: Int,
        duration: Int,
        tab: FeedTabType,
        tagId: Long
    ) {
        // Shared params; unlike the author attributes, numbers stay numbers rather than strings.
        // The tab is appended separately for each channel below.
        val params = listOf<Pair<String, Any>>(
            "video_type" to if (isOrigin) "origin" else "repeat",
            "content_id" to contentId,
            "origin_id" to originId,
            "repeats_count" to repeatsCount,
            "likes_count" to likesCount,
            "view_count" to viewCount,
            "shares_count" to sharesCount,
            "duration" to duration,
            "tag_id" to tagId
        )
        sendToStream(
            "content_opened",
            attrs,
            *params.plus(
                "tab" to tab.apiName
            ).toTypedArray()
        )
        sendToAmplitude(
            "content_opened",
            attrs,
            *params.plus(
                "tab" to tab.cacheKey
            ).toTypedArray()
        )
    }

    fun logContextMenuOptionClicked(attrs: AuthorAttributes, option: ContextMenuOption) {
        // Stream receives only the option's tab, and Amplitude only its source type.
        val tab = "tab" to option.tab
        val sourceType = "source_type" to option.sourceType
        sendToStream(
            eventName = "contextmenu_option_clicked",
            attrs = attrs,
            tab
        )
        sendToAmplitude(
            eventName = "contextmenu_option_clicked",
            attrs = attrs,
            sourceType
        )
    }

    fun logBlockButtonClick(attrs: AuthorAttributes, isEnabled: Boolean) {
        // The same is_enabled string goes to both channels.
        val params = "is_enabled" to isEnabled.toString()
        sendToStream(
            "blockbutton_clicked",
            attrs,
            params
        )
        sendToAmplitude(
            "blockbutton_clicked",
            attrs,
            params
        )
    }

    fun logSubscriptionChange(
        attrs: AuthorAttributes,
        isSubscribed: Boolean,
        source: ScreenName
    ) {
        // The event name itself carries the new state; for example, isSubscribed true sends
        // "subscribed" to both channels.
        val event = if (isSubscribed) "subscribed" else "unsubscribed"
        val streamParam = "profile_source_type" to source.primary
        val amplitudeParam = "profile_source_type" to source.secondary
        sendToStream(
            event,
            attrs,
            streamParam
        )
        sendToAmplitude(
            event,
            attrs,
            amplitudeParam
        )
    }

    companion object {

        /**
         * Returns the pairs as an array for spreading into a send call's vararg. isStream picks
         * the source type's primary or secondary name, and each null input or null attribute
         * leaves its key out.
         */
        fun buildProfileParams(
            isStream: Boolean,
            isOwner: Boolean?,
            prevScreenAttributes: ProfilePrevScreenAttrs?,
            notificationType: String?,
            followersCount: Int?
        ): Array<Pair<String, Any>> = ArrayList<Pair<String, Any>>().apply {
            isOwner?.let { add("is_owner" to isOwner.toString()) }
            prevScreenAttributes?.sourceType?.let { add("profile_source_type" to if (isStream) it.primary else it.secondary) }
            notificationType?.let { add("notification_type" to it) }
            followersCount?.let { add("followers_count" to it.toString()) }
            prevScreenAttributes?.userIdAnotherProfile?.let { add("user_id" to it.toString()) }
            prevScreenAttributes?.isInvitingUserClick?.let { add("recruiter_button_used" to it.toString()) }
        }.toTypedArray()
    }
}
