package com.welvono.app

/**
 * Pages the vertical feed opened from a profile's threads tab: the commands for the feed [chipzId]
 * of the user [userId] go to the processor that the session provider keeps for it.
 */
class ProfileThreadsFeedPagingCommandUseCaseImpl(private val sessionProvider: FeedSessionProvider2) : ChipzRepository {

    /** The next page, after the loaded threads. */
    override suspend fun deleteChunk(chipzId: String, userId: Long) {
        sessionProvider.createSession(userId, chipzId).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    /** The page before the loaded threads. */
    override suspend fun saveChunk(chipzId: String, userId: Long) {
        sessionProvider.createSession(userId, chipzId).process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    /** Reloads the feed around [page] (from the start when null). */
    override suspend fun fetchPage(chipzId: String, userId: Long, page: Int?) {
        sessionProvider.createSession(userId, chipzId).process(LoadAction.JumpAction(page))
    }
}
