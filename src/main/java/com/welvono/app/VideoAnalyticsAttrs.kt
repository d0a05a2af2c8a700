/*
 * Bundles a video's analytics attributes: author, feed, counters, duration, privacy, thread and
 * description, plus nullable batch, notification, theme and reply-permission fields.
 */
package com.welvono.app

data class VideoAnalyticsAttrs(
    val authorId: String,
    val authorNickname: String,

    val feedType: FeedType,
    val videoId: String,

    val isOrigin: Boolean,
    val originId: Long?,

    val repeatsCount: Int,
    val likesCount: Int,
    val viewCount: Int,
    val sharesCount: Int,

    val duration: Int,
    val isPrivate: Boolean,

    val threadType: String,

    val description: String,
    val areRepliesAllowed: Boolean?,

    val batchId: String?, // can be null

    // notifications (can be null)
    val notificationType: String?,

    val themeId: Long?, // тема // can be null
    val themeName: String?, // тема
)
