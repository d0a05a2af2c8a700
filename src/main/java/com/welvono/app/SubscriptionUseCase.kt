package com.welvono.app

/**
 * Subscribes the signed-in user to an author or unsubscribes, keeping the locally stored
 * subscription flags in step.
 */
interface SubscriptionUseCase {
    suspend fun subscribe(userId: Long)

    suspend fun unsubscribe(userId: Long)
}
