package com.welvono.app

/**
 * Subscribe and unsubscribe from the followers and following lists; followType names the list,
 * whose counter changes with it.
 */
interface SubscribeUseCase {
    suspend fun subscribe(id: Long, followType: FollowType)

    suspend fun unsubscribe(id: Long, followType: FollowType)
}
