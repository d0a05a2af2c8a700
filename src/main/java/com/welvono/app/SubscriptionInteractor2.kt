/*
 * Subscribes to or unsubscribes from a user through the API. The new state is stored locally only
 * when the call succeeds, and failures are logged, not rethrown.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Subscriptions

class SubscriptionInteractor2(
  private val subscriptionsRepository: ContextDispatchers,
  private val subscriptionsApi: Subscriptions
) : SubscriptionUseCase {

  override suspend fun subscribe(userId: Long) {
    val result = runCatching {
      subscriptionsApi.subscribe(userId)
    }
    if (result.isSuccess) {
      // For userId 42, a successful subscribe stores SubscriptionKey(42, true), and a successful
      // unsubscribe stores false.
      subscriptionsRepository.updateSubscription(SubscriptionKey(userId, true))
    }
    result.exceptionOrNull()?.let {
      // The log is tagged with this class's simple name before the exception is written.
      Logger4.forest.tagAll(javaClass.simpleName)
      Logger4.forest.error(it)
    }
  }

  override suspend fun unsubscribe(userId: Long) {
    val result = runCatching {
      subscriptionsApi.unSubscribe(userId)
    }
    if (result.isSuccess) {
      subscriptionsRepository.updateSubscription(SubscriptionKey(userId, false))
    }
    result.exceptionOrNull()?.let {
      Logger4.forest.tagAll(javaClass.simpleName)
      Logger4.forest.error(it)
    }
  }
}
