package com.welvono.app

import com.welvono.platform.services.apis.Content

internal class DefaultFeedSessionProvider(
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : FeedSessionProvider2 {
    private var cachedSession: DataProcessorWrapper2? = null

    override fun createSession(userId: Long, source: String): DataProcessorWrapper2 {
        // The first session is cached. Later calls return it even when userId or source differ.
        return cachedSession ?: createNewSession(userId, source).also { cachedSession = it }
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
