/*
 * Holds one content item with plain fields and maps the server's ContentChipzDto into it: missing
 * counts become 0, missing flags become false, the owner is reduced to the nested user's id, and
 * only the first of the themes is kept.
 */
package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ContentType
import java.time.OffsetDateTime

/**
 * A missing like count falls back to the number of like users, so a null count with three like
 * users gives 3, and both missing give 0. The mapping always sets isHidden to false, and a theme
 * without an id gets id 0.
 */
data class ContentChipzData(
    val id: Long,
    val contentType: ContentType?,
    val title: String,
    val description: String?,
    val viewCount: Int,
    val likeCount: Int,
    val commentCount: Int,
    val shareCount: Int,
    val createdAt: OffsetDateTime,
    val childLinkedAt: OffsetDateTime?,
    val isDraft: Boolean,
    val isLiked: Boolean,
    val isPromo: Boolean,
    val isViewed: Boolean,
    val isBookmarked: Boolean,
    val contentParentId: Long?,
    val contentChildCount: Int,
    val isPrivate: Boolean,
    val expiredAt: OffsetDateTime,
    val isForcedAdult: Boolean,
    val userId: Long?,
    val childIndex: Int?,
    val isHidden: Boolean,
    val theme: ChipThemes?,
    val cover : String?
)

/**
 * The row of content_chips_data a content from the server is stored as. A missing date is stored
 * as now.
 */
fun ContentChipzDto.toContentModel(): ContentChipzData = ContentChipzData(
    id = id,
    contentType = contentType,
    title = title.orEmpty(),
    description = description,
    viewCount = viewCount ?: 0,
    likeCount = likeCount ?: likeUsers?.size ?: 0,
    commentCount = commentCount ?: 0,
    shareCount = shareCount ?: 0,
    createdAt = createdAt ?: OffsetDateTime.now(),
    childLinkedAt = childLinkedAt,
    isDraft = isDraft ?: false,
    isLiked = isLiked ?: false,
    isPromo = isPromo ?: false,
    isViewed = isViewed ?: false,
    isBookmarked = isBookmarked ?: false,
    contentParentId = contentParentId,
    contentChildCount = contentChildCount ?: 0,
    isPrivate = isPrivate ?: false,
    expiredAt = expiredAt ?: OffsetDateTime.now(),
    isForcedAdult = isForcedAdult ?: false,
    userId = user?.id,
    childIndex = childIndex,
    isHidden = false,
    theme = themes?.firstOrNull()?.let { ChipThemes(it.id ?: 0, it.name, it.feedId) },
    cover = cover,
)
