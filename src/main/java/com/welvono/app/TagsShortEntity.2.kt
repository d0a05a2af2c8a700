package com.welvono.app

/**
 * Short form of a tag, with its count held as text.
 */
data class TagsShortEntity(
    val id: Long,
    val name: String,
    val count: String,
)
