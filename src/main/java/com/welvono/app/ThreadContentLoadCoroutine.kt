/*
 * Returns whatever loadPage gives for this page number and page size, unchanged.
 */
package com.welvono.app

internal suspend fun FeedRequest.loadThreadContent(
    page: Int,
    pageSize: Int
): Any? {
    return loadPage(page, pageSize)
}
