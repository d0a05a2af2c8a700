package com.welvono.app

/**
 * One video of the feed as the player and the HUD show it: the content, its author, its place in
 * its thread (threadInternalId, position) and, for a repeat, the content it repeats (origin) or
 * the repeat shown in its place (override).
 */
data class FeedEntity(
    val id: Long,
    val threadInternalId: Long,
    val position: Int,
    val author: FeedUserEntity,
    val description: String,
    val previewUrl: String,
    val hlsUrl: String?,
    val videoUrl: String?,
    val duration: Long,
    val likesCount: Int,
    val commentsCount: Int,
    val viewsCount: Int,
    val repeatsCount: Int,
    val sharesCount: Int,
    val isLiked: Boolean,
    val isBookmarked: Boolean,
    val tags: List<TagEntity>,
    val mentions: List<MentionEntity>,
    val origin: FeedShortContentEntity?,
    val override: FeedShortContentEntity?,
    val repeatCount: Int,
    val initialRepeatCount: Int,
    val currentIndex: Int,
    val playLimit: Int,
    val answerSettings: ThreadPrivacyInfoRichData?,
    val theme: ChipThemes?,
)
