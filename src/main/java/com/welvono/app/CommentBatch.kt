package com.welvono.app

/**
 * One page of top-level comments with the list's total and the page's offset.
 */
class CommentBatch(
    val comments: List<UserComment>,
    val total: Long,
    val startOffset: Long,
)
