/*
 * Bundles one page of user comments with its start and end offsets.
 */
package com.welvono.app

class CommentsPage(
    val comments: List<UserComment>,
    val startOffset: Long,
    val endOffset: Long,
)
