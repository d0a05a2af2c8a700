/*
 * Turns each paging request into a load command and hands it to a new fetcher created from the
 * factory for the given key.
 */
package com.welvono.app

class PagingActions(val pagingProcessorRepository: FetcherFactory) : ProfileBookmarksFeedPagingCommandUseCase {
    override suspend fun loadInitial(key: String) {
        pagingProcessorRepository.createFetcher(key).process(com.welvono.app.LoadAction.AppendCommand(LoadType.APPEND))
    }

    override suspend fun loadMore(key: String) {
        // loadMore sends a PREPEND command, while loadInitial sends APPEND.
        pagingProcessorRepository.createFetcher(key).process(com.welvono.app.LoadAction.AppendCommand(LoadType.PREPEND))
    }

    override suspend fun refresh(key: String, position: Int?) {
        // The optional position, null included, is forwarded inside a JumpAction instead of an
        // append command.
        pagingProcessorRepository.createFetcher(key).process(com.welvono.app.LoadAction.JumpAction(position))
    }

}
