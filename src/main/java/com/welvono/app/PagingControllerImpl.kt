package com.welvono.app


class PagingControllerImpl(
    private val pagingProcessorRepository: IdLookup,
): ProfileRepeatsPagingCommandUseCase3 {

    /**
     * Appending always uses LoadType2.APPEND. loadPage jumps to the given page, which may be null.
     */
    override suspend fun appendPage(id: Long?) {
        pagingProcessorRepository.findById(id).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    override suspend fun loadPage(id: Long?, page: Int?) {
        pagingProcessorRepository.findById(id).process(LoadAction.JumpAction(page))
    }
}
