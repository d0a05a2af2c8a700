package com.welvono.app

/**
 * Pages a tag's feed: the commands for the feed [source] go to the pager of the tag [eventId]
 * (PagingRequestHandler sends them to the ContentFeed its ItemFactory keeps for the tag).
 */
interface TagsFeedPagingCommandUseCase {
    suspend fun prepend(source: String, eventId: Long)

    /** Reloads the feed around [targetPosition] (from the start when null). */
    suspend fun jump(source: String, eventId: Long, targetPosition: Int?)

    suspend fun append(source: String, eventId: Long)
}
