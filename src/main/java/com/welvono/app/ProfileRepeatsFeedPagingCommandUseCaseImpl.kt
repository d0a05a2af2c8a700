package com.welvono.app

/**
 * Pages the vertical feed opened from a profile's repeats tab: the commands for the feed [chipzId]
 * of the user [userId] go to the processor that the repeats feed repository keeps for it.
 */
class ProfileRepeatsFeedPagingCommandUseCaseImpl(private val feedRepository: ResultFactory) : ChipzRepository {

    /** The next page, after the loaded repeats. */
    override suspend fun deleteChunk(chipzId: String, userId: Long) {
        feedRepository.createResult(userId, chipzId).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    /** The page before the loaded repeats. */
    override suspend fun saveChunk(chipzId: String, userId: Long) {
        feedRepository.createResult(userId, chipzId).process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    /** Reloads the feed around [page] (from the start when null). */
    override suspend fun fetchPage(chipzId: String, userId: Long, page: Int?) {
        feedRepository.createResult(userId, chipzId).process(LoadAction.JumpAction(page))
    }
}
