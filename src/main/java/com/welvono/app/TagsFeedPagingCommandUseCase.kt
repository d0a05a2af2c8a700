package com.welvono.app

/**
 * Pages a tag's feed: the commands for the feed keyed [feedTag] go to the pager of the tag [tagId].
 */
interface TagsFeedPagingCommandUseCase {
    suspend fun loadInitial(feedTag: String, tagId: Long)

    suspend fun loadMore(feedTag: String, tagId: Long)

    /** Reloads the feed around [position] (from the start when null). */
    suspend fun refresh(feedTag: String, tagId: Long, position: Int?)
}
