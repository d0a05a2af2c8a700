package com.welvono.app

import com.welvono.app.ProfileRepeatsPagingCommandUseCase3 as LoginMapper

class PagingControllerImpl(
    private val pagingProcessorRepository: IdLookup,
): LoginMapper {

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
