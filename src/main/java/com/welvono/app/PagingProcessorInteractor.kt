/*
 * Forwards paging requests to the processor the repository returns for the given id: appendPage
 * sends an APPEND command, loadPageAt sends a jump to the index.
 */
package com.welvono.app

class PagingProcessorInteractor(
    val pagingProcessorRepository: PagingProcessorRepository
) : PagingProcessorUseCase {
    override suspend fun appendPage(contentId: Long?) {
        pagingProcessorRepository.getProcessor(contentId)
            .process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    override suspend fun loadPageAt(commentId: Long?, index: Int?) {
        pagingProcessorRepository.getProcessor(commentId)
            .process(LoadAction.JumpAction(index))
    }
}
