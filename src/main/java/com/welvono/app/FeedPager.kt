/*
 * Forwards paging commands to the repository's paging processor for a key and type. Append and
 * prepend dispatch AppendCommand with the matching load type, while jump passes the optional
 * position.
 */
package com.welvono.app

class FeedPager(
    private val mainFeedWithRepliesPagingProcessorRepository: FeedRepository,
) : PagingCommands {
    override suspend fun appendPage(key: String, type: String) {
        mainFeedWithRepliesPagingProcessorRepository.getPagingProcessor(key, type).dispatch(LoadAction.AppendCommand(PageLoadType.APPEND))
    }

    override suspend fun jumpTo(key: String, type: String, position: Int?) {
        mainFeedWithRepliesPagingProcessorRepository.getPagingProcessor(key, type).dispatch(LoadAction.JumpAction(position))
    }

    override suspend fun prependPage(key: String) {
        // Prepend takes no type and always uses this fixed type string.
        mainFeedWithRepliesPagingProcessorRepository.getPagingProcessor(key, "recommender-spich-list-config").dispatch(LoadAction.AppendCommand(PageLoadType.PREPEND))
    }
}
