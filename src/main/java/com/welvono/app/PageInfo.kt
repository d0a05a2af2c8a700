package com.welvono.app

/**
 * Where a page of replies starts: the thread (threadInternalId, originContentId) and the reply at
 * childCursor.
 */
data class PageInfo(
    val threadInternalId: Long,
    val originContentId: Long,
    val childCursor: Int,
)
