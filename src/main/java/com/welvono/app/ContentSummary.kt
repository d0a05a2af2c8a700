package com.welvono.app

import java.time.OffsetDateTime

/**
 * A content as a list of sections shows it, with the content it belongs to.
 */
data class ContentSummary(
    val id: Long,
    val title: String,
    val thumbnailUrl: String,
    val parent: ContentSummary? = null,
    val description: String = "",
    val duration: Long = 0,
    val likesCount: Int = 0,
    val commentsCount: Int = 0,
    val publishedAt: OffsetDateTime? = null,
)
