/*
 * Turns paging requests into actions sent to the processor the repository returns for an id and
 * source: prepend and append loads for before and after, and a refresh carrying an optional
 * anchor.
 */
package com.welvono.app

class PagingProcessorInteractorImpl(
    private val pagingProcessorRepository: PagingProcessorRepository,
) : PagingProcessorInteractor {

    override suspend fun loadBefore(source: String, id: Long) {
        pagingProcessorRepository.get(id, source).submit(PagingAction.Load(PagingDirection.PREPEND))
    }

    override suspend fun refresh(source: String, id: Long, anchor: Int?) {
        pagingProcessorRepository.get(id, source).submit(PagingAction.Refresh(anchor))
    }

    override suspend fun loadAfter(source: String, id: Long) {
        pagingProcessorRepository.get(id, source).submit(PagingAction.Load(PagingDirection.APPEND))
    }
}
