/*
 * Carries one short-content feed item as immutable data: author, counts, reactions, optional cover
 * and parent link, description and bookmark and hidden flags.
 */
package com.welvono.app

import java.time.OffsetDateTime

data class FeedShortContentEntity(
    val id: Long,
    val user: FeedUserEntity,
    val repeatCount: Int,
    val likesCount: Int,
    val viewCount: Int,
    val reactions: List<ReactionsRichData>,
    val commentsCount: Int,
    val cover: String?,
    val childLinkedAt: OffsetDateTime?,
    val parentUserId: Long?,
    val description: String,
    val isBookmarked: Boolean,
    val isHidden: Boolean
)
