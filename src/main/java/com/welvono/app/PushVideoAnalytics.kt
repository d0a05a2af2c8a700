/*
 * Fetches a video by id when a push notification is opened, maps its counters into
 * PushAnalyticsTracker.PushVideoAttrs and passes them with the push id to trackVideoOpened. Any
 * exception from the fetch or the tracking call is logged, not rethrown.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ContentChipzDto

class PushVideoAnalytics(
    val pushAnalytics: PushAnalyticsTracker,
    private val contentApi: Content,
    val authLocalDataSource: AuthLocalDataSource
)  {
    suspend fun sendPushVideoOpened(contentId: String?, pushId: String?, contentDefinition: String?) {
        // Both ids are required; without either, nothing is fetched or tracked.
        if (contentId == null) return
        if (pushId == null) return

        try {
            val contentChipzDto: ContentChipzDto =
                contentApi.getVideoUserById(contentId.toLong())
            val contentId = contentChipzDto.id.toString()
            // A video without a parent uses its own id as the origin.
            val contentParentId = contentChipzDto.contentParentId?.toString() ?: contentChipzDto.id.toString()
            val contentChildCount: Int = contentChipzDto.contentChildCount ?: 0
            val likeCount = contentChipzDto.likeCount ?: 0
            val viewCount = contentChipzDto.viewCount ?: 0
            val commentCount = contentChipzDto.commentCount ?: 0
            val shareCount = contentChipzDto.shareCount ?: 0
            // Only the first asset's duration is read; a missing list, asset or duration gives 0.
            val durationSecs   = contentChipzDto.listAssets?.firstOrNull()?.duration ?: 0

            val videoStats = PushAnalyticsTracker.PushVideoAttrs(
                videoId = contentId,
                originId = contentParentId,
                repeatsCount = contentChildCount,
                likesCount = likeCount,
                viewCount = viewCount,
                commentsCount = commentCount,
                sharesCount = shareCount,
                durationMs = durationSecs.toLong()
            )

            pushAnalytics.trackVideoOpened(
                attrs = videoStats,
                pushType = pushId,
                // Unescape quotes in the definition before sending
                extra = contentDefinition?.replace("\\\"", "\"")
            )
        } catch(e: Exception) {
            Logger4.forest.error(e)
        }
    }
}
