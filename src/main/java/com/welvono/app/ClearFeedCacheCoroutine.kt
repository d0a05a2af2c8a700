/*
 * Suspend callable that clears the content repository's cache for every given key, in array order.
 */
package com.welvono.app

class ClearFeedCacheCoroutine(
    private val keys: Array<out String>,
    private val interactor: FeedCacheInteractor
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        keys.forEach {
            interactor.contentRepository.clearCache(it)
        }
    }
}
