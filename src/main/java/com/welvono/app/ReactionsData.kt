/*
 * Holds a reaction's id, its content id and an optional count.
 */
package com.welvono.app

data class ReactionsData(
    val reactionId: Long,
    val contentId: Long,
    val count: Int?
)
