package com.welvono.app

/**
 * Drops the threads and videos a feed has cached, in one transaction.
 */
class FeedCacheInteractor(val contentRepository: ContentRepository) : FeedCacheUseCase {
    override suspend fun clear(type: String) {
        contentRepository.runTransaction(ClearFeedCacheCoroutine(arrayOf(type), this))
    }
}
