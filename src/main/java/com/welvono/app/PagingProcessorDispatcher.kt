package com.welvono.app

class PagingProcessorDispatcher(
    private val pagingProcessorRepository: PagingProcessorRepository
) : BookmarksPagingCommandUseCase {

    /**
     * Fetches the processor on each call and asks it to append the next page.
     */
    override suspend fun appendPage() {
        pagingProcessorRepository.processor().dispatch(
            action = LoadAction.AppendCommand(direction = LoadType2.APPEND)
        )
    }

    /**
     * page is passed through unchanged, null included.
     */
    override suspend fun loadPage(page: Int?) {
        pagingProcessorRepository.processor().dispatch(LoadAction.JumpAction(page))
    }
}
