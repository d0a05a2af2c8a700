/*
 * Turns bookmark paging requests into commands on the pages object from BookmarkPagesProvider,
 * either appending the next page or jumping to a page number.
 */
package com.welvono.app


class PagingProcessorDispatcher(
    private val pagingProcessorRepository: BookmarkPagesProvider
) : BookmarksPagingCommandUseCase {

    override suspend fun appendPage() {
        pagingProcessorRepository.getBookmarkPages().process(
            command = LoadAction.AppendCommand(loadType = LoadType2.APPEND)
        )
    }

    override suspend fun loadPage(page: Int?) {
        // A null page is passed through unchanged to the jump action.
        pagingProcessorRepository.getBookmarkPages().process(LoadAction.JumpAction(page))
    }
}
