/*
 * Loads a range of feed items for a tag and processes it with a command that says how to apply the
 * range: prepend it, append it, or jump to a position.
 */
package com.welvono.app

class FeedPagingUseCase(
    private val feedPagingRepository: TimeRangeLoader
): FeedContentPagingCommandUseCase{

    override suspend fun prependPage(
        itemCount: Long,
        page: Long,
        tag: String
    ) {
        feedPagingRepository
            .loadRange(itemCount, page, tag)
            .process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    override suspend fun appendPage(
        itemCount: Long,
        page: Long,
        tag: String
    ) {
        feedPagingRepository.loadRange(itemCount, page, tag).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    /**
     * Here tag comes first in the parameter list, but loadRange still receives itemCount, page,
     * tag in that order.
     */
    override suspend fun jumpToPage(
        tag: String,
        itemCount: Long,
        page: Long,
        position: Int
    ) {
        feedPagingRepository.loadRange(itemCount, page, tag).process(LoadAction.JumpAction(position))
    }
}
