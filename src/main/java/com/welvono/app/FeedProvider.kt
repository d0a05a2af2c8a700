package com.welvono.app

/**
 * The pager of a feed source: the commands of one feed go to its pager.
 */
interface FeedProvider {
    fun getFeed(source: String, feedTypeId: String): PagingCommandProcessor<ChipzSnapshotDto>
}
