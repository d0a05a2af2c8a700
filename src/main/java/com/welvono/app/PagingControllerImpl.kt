package com.welvono.app

class PagingControllerImpl(
    private val pagingProcessorRepository: IdLookup,
): LoginMapper {

    /**
     * Appending always uses LoadType.APPEND. loadPage jumps to the given page, which may be null.
     */
    override suspend fun appendPage(id: Long?) {
        pagingProcessorRepository.findById(id).execute(LoadAction.AppendCommand(LoadType.APPEND))
    }

    override suspend fun loadPage(id: Long?, page: Int?) {
        pagingProcessorRepository.findById(id).execute(LoadAction.JumpAction(page))
    }
}
