/*
 * Turns paging requests into load actions submitted to the pager that the repository returns for a
 * thread's uuid, id and title.
 */
package com.welvono.app

class FeedPagingInteractor(
    private val feedPagingRepository: FeedPagingRepository
) : FeedPagingUseCase {

    override suspend fun prependPage(
        threadUuid: Long,
        threadId: Long,
        title: String
    ) {
        // Prepend and append differ only in the LoadType2 given to AppendCommand, while refreshAt
        // sends a JumpAction that carries fetchType.
        feedPagingRepository.pagerFor(threadUuid, threadId, title)
            .submit(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    override suspend fun appendPage(threadUuid: Long, threadId: Long, title: String) {
        feedPagingRepository.pagerFor(threadUuid, threadId, title)
            .submit(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    override suspend fun refreshAt(
        title: String,
        threadUuid: Long,
        threadId: Long,
        fetchType: Int
    ) {
        feedPagingRepository.pagerFor(threadUuid, threadId, title)
            .submit(LoadAction.JumpAction(fetchType))
    }


}
