package com.welvono.app

/**
 * DAO of feed_item_element: the videos inside each thread of a feed source.
 */
abstract class InterestDao : SuspendingSession() {
    abstract suspend fun clearSource(source: String)

    abstract fun getChildItems(offset: Int, parentId: Long, source: String, limit: Int): ArrayList<FeedItemElementRichData>

    abstract fun getItem(itemId: Long, source: String): FeedItemElementRichData?

    abstract suspend fun countChildItems(source: String, parentId: Long, offset: Int, limit: Int): Int?

    abstract fun findItemId(source: String, offset: Int, parentId: Long): Long?
}
