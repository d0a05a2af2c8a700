/*
 * A tag summary holding an id, a name, and a count stored as text.
 */
package com.welvono.app

data class TagsShortEntity(
    val id: Long,
    val name: String,
    val count: String,
)
