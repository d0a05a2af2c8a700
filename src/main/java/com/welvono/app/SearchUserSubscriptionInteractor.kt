/*
 * Subscribes and unsubscribes users while keeping cached search-result snapshots in step. Explicit
 * calls go through the use case first and then save a copy with the new flag. Separately, a
 * listener registered at construction re-syncs every stored snapshot on the IO scope whenever the
 * subscriptions source reports a change.
 */
package com.welvono.app

import com.welvono.platform.stdlib.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchUserSubscriptionInteractor(
    private val subscriptionUseCase: SubscriptionUseCase,
    private val searchUsersSnapshotRepository: SearchUsersSnapshotRepository,
    private val subscriptionsRepository: ContextDispatchers,
    private val dispatchers: Dispatchers
) : UserSearchUseCase {
    private val scope = CoroutineScope(dispatchers.io)

    init {
        subscriptionsRepository.addListener(object : ContextDispatchers.Listener {
            override fun onChanged() {
                scope.launch {
                    val users = searchUsersSnapshotRepository.getAll()
                    // Keeps only users whose stored flag differs from the source; a null answer
                    // leaves the snapshot untouched. For example, stored true and source false
                    // yields a copy with false to save.
                    users.mapNotNull { user ->
                        when (subscriptionsRepository.isSubscribed(user.id)) {
                            null -> null
                            false -> if (user.isSubscribed == false) null else user.copy(isSubscribed = false)
                            true -> if (user.isSubscribed == true) null else user.copy(isSubscribed = true)
                        }
                    }.forEach {
                        searchUsersSnapshotRepository.save(it)
                    }
                }
            }
        })
    }

    override suspend fun unsubscribe(user: UserShortEntity) {
        subscriptionUseCase.unsubscribe(user.id)
        // The save happens only after the use case returns, so if unsubscribing throws, the
        // snapshot keeps its old flag.
        searchUsersSnapshotRepository.save(user.copy(isSubscribed = false))
    }

    override suspend fun subscribe(user: UserShortEntity) {
        subscriptionUseCase.subscribe(user.id)
        searchUsersSnapshotRepository.save(user.copy(isSubscribed = true))
    }
}
