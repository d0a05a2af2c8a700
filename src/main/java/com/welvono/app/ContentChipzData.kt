package com.welvono.app

import com.welvono.platform.services.models.ContentType
import java.time.OffsetDateTime

/**
 * createdAt and expiredAt are always required, while childLinkedAt, contentParentId, childIndex
 * and userId are nullable and may be absent.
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
