package com.welvono.app

/**
 * Each call creates a fresh fetcher for key and sends it one command.
 */
class PagingActions(val pagingProcessorRepository: FetcherFactory) : PagingCommands {
    override suspend fun appendPage(key: String) {
        pagingProcessorRepository.createFetcher(key).process(com.welvono.app.LoadAction.AppendCommand(LoadType.APPEND))
    }

    override suspend fun prependPage(key: String) {
        pagingProcessorRepository.createFetcher(key).process(com.welvono.app.LoadAction.AppendCommand(LoadType.PREPEND))
    }

    /**
     * A null position is passed to JumpAction unchanged.
     */
    override suspend fun jumpToPage(key: String, position: Int?) {
        pagingProcessorRepository.createFetcher(key).process(com.welvono.app.LoadAction.JumpAction(position))
    }

}
