/*
 * Holds a feed entity with a child index and blocked flag.
 */
package com.welvono.app

data class FeedReplyItem(
    val content: FeedEntity,
    val currentChildIndex: Int,
    val isBlocked: Boolean,
) {

}
