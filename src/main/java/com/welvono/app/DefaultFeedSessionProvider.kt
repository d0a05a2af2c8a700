/*
 * Hands out one data processor wrapper per user and source pair. Each wrapper sits over a new
 * repository built from the injected content API and the two repositories, and it is reused until
 * the pair changes.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

internal class DefaultFeedSessionProvider(
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : FeedSessionProvider2 {
    private var cachedSession: DataProcessorWrapper2? = null
    /**
     * Only the latest pair is kept, so switching to another source and back builds a fresh
     * session.
     */
    private var cachedKey: Pair<Long, String>? = null

    override fun createSession(userId: Long, source: String): DataProcessorWrapper2 {
        // The session is cached and reused while userId and source stay the same.
        val key = userId to source
        return cachedSession?.takeIf { cachedKey == key }
            ?: createNewSession(userId, source).also { cachedSession = it; cachedKey = key }
    }

    private fun createNewSession(userId: Long, feedKey: String): DataProcessorWrapper2 {
        val repository = ChipzRepositoryImpl(
            source = feedKey,
            userId = userId,
            contentApi = contentApi,
            contentRepository = contentRepository,
            feedSnapshotRepository = feedSnapshotRepository
        )
        return DataProcessorWrapper2(repository)
    }
}
