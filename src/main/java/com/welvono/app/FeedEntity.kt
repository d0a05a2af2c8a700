/*
 * Maps the feed database's content rows into FeedEntity, the model the player and HUD use.
 * toContentDetail passes a thread element's parent id and offset on as the thread id and position,
 * and toFeedEntity builds the entity from the content row. It fills the origin from the parent row
 * and each author through toFeedUser. Computed aliases let the replies code read the same fields
 * under other names.
 */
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
    var isBookmarked: Boolean,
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
    val publishedAt: java.time.OffsetDateTime? = null,
) {
    /** The names the replies list and its view model read these fields by. */
    val user get() = author
    val likeCount get() = likesCount
    val commentCount get() = commentsCount
    val imageUrl get() = previewUrl
    /**
     * childIndex is the same value as currentIndex, which toFeedEntity takes from the content's
     * childIndex, or 0 when that is null.
     */
    val childIndex get() = currentIndex
    val cursor get() = position
}

/**
 * A video of a thread as the feed database holds it, with its place in the thread.
 */
fun FeedItemElementRichData.toContentDetail(): FeedEntity =
    content.toFeedEntity(threadInternalId = elementData.internalParentId, position = elementData.currentOffset)

/**
 * Media fields are picked independently: hlsUrl, videoUrl and duration each come from the first
 * asset where that field is non-null, so they may come from different assets. With no assets, both
 * URLs are null and duration is 0. The preview prefers the content's cover, then the first asset's
 * screenshot, then an empty string. repeatCount and initialRepeatCount both start at the child
 * count, and override is always null here.
 */
fun ContentChipzRichData.toFeedEntity(threadInternalId: Long, position: Int): FeedEntity {
    val data = contentChipzData
    return FeedEntity(
        id = data.id,
        threadInternalId = threadInternalId,
        position = position,
        author = user.toFeedUser(),
        description = data.description.orEmpty(),
        previewUrl = data.cover ?: assets.firstOrNull()?.screenshotPath.orEmpty(),
        hlsUrl = assets.firstNotNullOfOrNull { it.playlistPath },
        videoUrl = assets.firstNotNullOfOrNull { it.filePath },
        duration = (assets.firstNotNullOfOrNull { it.duration } ?: 0).toLong(),
        likesCount = data.likeCount,
        commentsCount = data.commentCount,
        viewsCount = data.viewCount,
        repeatsCount = data.contentChildCount,
        sharesCount = data.shareCount,
        isLiked = data.isLiked,
        isBookmarked = data.isBookmarked,
        tags = tags.map { TagEntity(it.id, it.name) },
        mentions = mentions.map { mention ->
            MentionEntity(
                mention.mention.contentId,
                mention.mention.nickname,
                mention.mention.userId,
                mention.parameters.map { MentionParameters2(it.centerX, it.centerY, it.width, it.height, it.angle) }
            )
        },
        origin = parent?.let { origin ->
            FeedShortContentEntity(
                id = origin.contentChipzData.id,
                user = origin.user.toFeedUser(),
                repeatCount = origin.contentChipzData.contentChildCount,
                likesCount = origin.contentChipzData.likeCount,
                viewCount = origin.contentChipzData.viewCount,
                reactions = origin.reactions,
                commentsCount = origin.contentChipzData.commentCount,
                cover = origin.contentChipzData.cover ?: origin.assets.firstOrNull()?.screenshotPath,
                childLinkedAt = origin.contentChipzData.childLinkedAt,
                parentUserId = origin.contentChipzData.userId,
                description = origin.contentChipzData.description.orEmpty(),
                isBookmarked = origin.contentChipzData.isBookmarked,
                isHidden = origin.contentChipzData.isHidden,
            )
        },
        override = null,
        repeatCount = data.contentChildCount,
        initialRepeatCount = data.contentChildCount,
        currentIndex = data.childIndex ?: 0,
        playLimit = LOOP_PLAY_LIMIT,
        answerSettings = threadPrivacyInfoData,
        theme = data.theme,
        publishedAt = data.createdAt,
    )
}

/**
 * The play limit at which a video loops without end.
 */
const val LOOP_PLAY_LIMIT = 1000000

/**
 * A missing user becomes a placeholder author with id -1, an empty nickname and avatar, no
 * subscription and no badges, so every mapped entity and origin has a non-null author.
 */
private fun UserShortData2?.toFeedUser(): FeedUserEntity =
    if (this == null) {
        FeedUserEntity(-1, "", "", false, null, null)
    } else {
        FeedUserEntity(id, nickName, avatar, isSubscribed, profileBadges, badges)
    }
