package com.welvono.app

/**
 * A row of content_likes: the user liked the content.
 */
data class PagedResult(
    val contentId: Long,
    val userId: Long
)
