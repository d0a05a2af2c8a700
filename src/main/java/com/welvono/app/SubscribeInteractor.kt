/*
 * Sends follow and unfollow requests through the repository, then adjusts the locally stored
 * follower or following count by one. The count is touched only when the storage's revision equals
 * its current revision, and counter failures are logged instead of thrown.
 */
package com.welvono.app

import kotlinx.coroutines.flow.first

class SubscribeInteractor(
    private val subscriptionsRepository: SubscriptionRepository,
    private val storage:SubscriptionsStorage
) : SubscribeUseCase {

         override suspend fun unsubscribe(id: Long,followType: FollowType) {

             // This call is not wrapped in try, so a failed unsubscribe propagates and leaves the
             // counts unchanged.
             subscriptionsRepository.unsubscribe(id)
             val revision = storage.revision()
            val ok=revision==storage.currentRevision()
            if(!ok){return}
            try {
                run {
                    // Any type other than FOLLOWERS decrements the following count; for example,
                    // 10 becomes 9.
                    if (followType != FollowType.FOLLOWERS) {
                        storage.updateFollowing(storage.following().first() - 1)
                    } else {
                        storage.updateFollowers(storage.followers().first() - 1)
                    }
                }
            } catch (e: Exception) {
                val logger = Logger4.forest
                logger.tagAll(SubscribeInteractor::class.java.simpleName)
                logger.error(e)
            }
        }

        override suspend fun subscribe(id: Long, followType: FollowType) {
            // Unlike unsubscribe, a failed request here is logged and returns early, so the caller
            // sees no exception and the counts stay as they were.
            try {
                subscriptionsRepository.subscribe(id)
            } catch (e: Exception) {
                val logger = Logger4.forest
                logger.tagAll(this.javaClass.simpleName)
                logger.error(e)
                return
            }
            val revision = storage.revision()
            val ok=revision==storage.currentRevision()
            if(!ok){return}
            try {
                if (followType == FollowType.FOLLOWERS) {
                    storage.updateFollowers(storage.followers().first() + 1)
                } else {
                    storage.updateFollowing(storage.following().first() + 1)
                }
            } catch (e: Exception) {
                val logger = Logger4.forest
                logger.tagAll(this.javaClass.simpleName)
                logger.error(e)
            }
        }
}
