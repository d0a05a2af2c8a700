/*
 * Turns entry calls into paging commands for the mention-user processor that the repository
 * returns for a load type.
 */
package com.welvono.app

class PagingCommandRepository(
    private val pagingProcessorRepository: PagingProcessorRepository2
) : MentionUsersPagingCommandUseCase {
    /**
     * Sends an append command; storeEntry instead sends a jump with no target.
     */
    override suspend fun removeEntry(loadType: String) {
        pagingProcessorRepository.getMentionUser(loadType).process(
            LoadAction.AppendCommand(LoadType2.APPEND)
        )
    }

    override suspend fun storeEntry(loadType: String) {
        pagingProcessorRepository.getMentionUser(loadType).process(
            LoadAction.JumpAction(null)
        )
    }

}
