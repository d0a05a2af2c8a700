/*
 * Declares the operations on feed items, which are grouped by a source string and addressed by
 * integer offsets. A subclass supplies the queries. The suspend members run in coroutines, while
 * the others block their caller until they return.
 */
package com.welvono.app

/**
 * DAO of feed_item: the threads of each feed source, one row per offset.
 */
abstract class AbstractChatDao : SuspendingSession() {
    abstract suspend fun clearChatHistory(source: String)

    abstract fun deleteMessage(offset: Int, source: String)

    abstract suspend fun deleteFeedForSource(source: String)

    abstract fun findUserIds(source: String): ArrayList<FeedItemData>

    abstract fun loadMessages(offset: Int, limit: Int, source: String): ArrayList<FeedItemRichData>

    abstract suspend fun getItemByContent(source: String, contentId: Long): FeedItemData?

    abstract suspend fun updateStatus(source: String, offset: Int): FeedItemData?

    abstract suspend fun countUnread(source: String, offset: Int, limit: Int): Int?

    abstract fun findLastId(offset: Int, source: String): Long?
}
