/*
 * Sends video analytics events under the VIDEO category to several channels through an optional
 * tracker; when the tracker is null, every call does nothing. Each method builds a
 * VideoEventParams from the feed attributes and converts it differently for each channel.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

class VideoAnalytics(val tracker: AnalyticsTracker?) {

    /**
     * Actions that can be performed on share
     */
    enum class ShareAction(val code: String, val label: String, val screenAction: String) {
        LINK("link", "link", "link"),
        DOWNLOAD("download", "download", "download"),
        SYSTEM("system", "system", "system"),
        REPORT("report", "report", "report"),
        FAVORITE("favorite", "favorite", "favorite")
    }

    enum class ReactionType(val code: String, val label: String, val screenAction: String) {
        LIKE("LIKE", "like", "like"),
        UNLIKE("UNLIKE", "unlike", "unlike"),
        HEART("HEART", "heart", "heart"),
        SCREAM("SCREAM", "scream", "scream"),
        SMILE("SMILE", "smile", "smile"),
        POO("POO", "poo", "poo")
    }

    var lastIndex: Int = -1

    /**
     * Sends SHARE_COMPLETED to STREAM and AMPLITUDE, each with parameters from its own converter;
     * the share action travels inside the params.
     */
    fun trackShareCompleted(attrs: FeedAnalyticsAttrs, typeScreenAction: ShareAction) {
        val params = VideoEventParams(commonAttrs = attrs, shareScreenAction = typeScreenAction)
        tracker?.track(
            AnalyticsChannel.STREAM,
            Event(
                "VIDEO",
                "SHARE_COMPLETED",
                params.toStreamParams().asList()
            )
        )
        tracker?.track(
            AnalyticsChannel.AMPLITUDE,
            Event(
                "VIDEO",
                "SHARE_COMPLETED",
                params.toAmplitudeParams().asList()
            )
        )
    }

    fun trackCommentAdded(attrs: FeedAnalyticsAttrs, commentId: Long, parentCommentId: Long?) {
        val params = VideoEventParams(commonAttrs = attrs)
        // parentCommentId is added only when non-null: commentId 5 with no parent gives just
        // comment_id to 5 ahead of the shared parameters.
        sendEvent("comment_added", params, listOfNotNull(
            "comment_id" to commentId,
            parentCommentId?.run { "parent_comment_id" to this }
        ))
    }

    /**
     * Caller parameters come first, followed by the converted shared parameters; STREAM gets
     * toStreamParams while APPMETRICA gets buildParams(3).
     */
    fun sendEvent(action: String, analyticsParams: VideoEventParams, params: List<Pair<String, Any>>) {
        tracker?.track(
            AnalyticsChannel.STREAM,
            Event(
                "VIDEO",
                action,
                params + analyticsParams.toStreamParams().asList()
            )
        )

        tracker?.track(
            AnalyticsChannel.APPMETRICA,
            Event(
                "VIDEO",
                action,
                params + analyticsParams.buildParams(3).toTypedArray().asList()
            )
        )
    }
}
