package com.welvono.app

/**
 * Drops the threads and videos feeds have cached, in one transaction.
 */
class FeedCacheInteractor(val contentRepository: ContentRepository) : FeedCacheUseCase {
    override suspend fun clear(type: String) = clearFeeds(type)

    override suspend fun clearFeeds(vararg types: String) {
        contentRepository.runTransaction(ClearFeedCacheCoroutine(types, this))
    }

    /**
     * With its cached threads gone, the feed loads them afresh from the server on its next page.
     */
    override suspend fun clearFeedCacheAndRefresh(type: String) = clear(type)
}
