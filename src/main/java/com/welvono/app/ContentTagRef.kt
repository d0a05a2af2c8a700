package com.welvono.app

/**
 * A row of content_short_tag: the content carries the tag.
 */
data class ContentTagRef(
    val contentId: Long,
    val tagId: Long
)
