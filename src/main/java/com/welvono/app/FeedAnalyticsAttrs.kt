/*
 * Describes a feed video for analytics. FeedAnalyticsAttrs holds the fields the events report, and
 * toVideoAttrs fills them from a FeedEntity for a given feed type, reading privacy from the
 * entity's answer settings.
 */
package com.welvono.app

import com.welvono.platform.services.models.ThreadPrivacyInfo

/**
 * What the analytics events of a video say about it.
 */
data class FeedAnalyticsAttrs(
    val authorId: String,
    val authorNickname: String,
    val feedType: FeedType,
    val videoId: String,
    val isOrigin: Boolean,
    val originId: Long?,
    val viewCount: Int,
    val repeatsCount: Int,
    val likesCount: Int,
    val sharesCount: Int,
    val duration: Long,
    val isPrivate: Boolean,
    val threadType: String?,
    val previewUrl: String,
    val repliesAllowed: Boolean?,
    val description: String,
    val batchId: String?,
    val themeId: Long?,
    val themeName: String?,
)

/**
 * isOrigin is true only when the video repeats nothing (origin is null); numeric ids become
 * strings, and batchId is always null here.
 */
fun FeedEntity.toVideoAttrs(feedType: FeedType): FeedAnalyticsAttrs {
    /**
     * With no answer settings every privacy field falls back: isPrivate is false, while threadType
     * and repliesAllowed are null.
     */
    val privacy = answerSettings?.threadPrivacyInfoData
    return FeedAnalyticsAttrs(
        authorId = author.id.toString(),
        authorNickname = author.nickname,
        feedType = feedType,
        videoId = id.toString(),
        isOrigin = origin == null,
        originId = origin?.id,
        viewCount = viewsCount,
        repeatsCount = repeatsCount,
        likesCount = likesCount,
        sharesCount = sharesCount,
        duration = duration,
        isPrivate = privacy?.replyPermissionType == ThreadPrivacyInfo.ReplyPermissionType.PRIVATE_THREAD,
        threadType = privacy?.replyPermissionType?.name,
        previewUrl = previewUrl,
        repliesAllowed = privacy?.replyAllowed,
        description = description,
        batchId = null,
        themeId = theme?.id,
        themeName = theme?.name,
    )
}
