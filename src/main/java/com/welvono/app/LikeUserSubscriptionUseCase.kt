/*
 * Keeps cached liked-user snapshots in step with subscription status. Subscribe and unsubscribe go
 * through the subscription use case, then save the user with the new flag. A listener on the
 * subscriptions source re-checks every cached user in an IO coroutine whenever it reports a
 * change.
 */
package com.welvono.app

import com.welvono.platform.stdlib.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LikeUserSubscriptionUseCase(
    private val subscriptionUseCase: SubscriptionUseCase,
    private val likeUserSnapshotRepository: LikesSnapshotRepository,
    private val subscriptionsRepository: ContextDispatchers,
    private val dispatchers: Dispatchers,
) {

    private val scope = CoroutineScope(dispatchers.io)

    init {
        subscriptionsRepository.addListener(object : ContextDispatchers.Listener {
            override fun onChanged() {
                scope.launch {

                    // Changed users are collected first and saved after the loop, so saving starts
                    // only once the iteration over likeUsers ends.
                    val updatedSnapshotUsers = mutableListOf<LikeUser>()
                    likeUserSnapshotRepository.likeUsers.forEach { user ->
                        val updated = refreshLikeState(user)
                        if (updated != null) {
                            updatedSnapshotUsers.add(updated)
                        }
                    }

                    for (user in updatedSnapshotUsers) {
                        likeUserSnapshotRepository.save(user)
                    }
                }
            }
        })
    }

    private suspend fun refreshLikeState(user: LikeUser): LikeUser? {
        // A null status skips the user. For example, a cached subscribed=false with status true
        // yields a copy with subscribed=true, while an equal status yields null.
        val isSubscribed = subscriptionsRepository.isSubscribed(user.id) ?: return null

        return if (isSubscribed != user.subscribed) {
            user.copy(subscribed = isSubscribed)
        } else {
            null
        }
    }

    suspend fun subscribe(user: LikeUser) {
        subscriptionUseCase.subscribe(user.id)
        likeUserSnapshotRepository.save(user.copy(subscribed = true))
    }

    suspend fun unsubscribe(user: LikeUser) {
        subscriptionUseCase.unsubscribe(user.id)
        likeUserSnapshotRepository.save(user.copy(subscribed = false))
    }
}
