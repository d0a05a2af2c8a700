/*
 * Builds one of four objects from two wrapped providers, choosing the object by index. Each call
 * to get asks both providers again and constructs a new instance. The casts assume each provider
 * returns the type its branch expects; otherwise a ClassCastException is thrown.
 */
package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.stdlib.Dispatchers

class ProviderFactory(
    val module: Any,
    val firstProvider: DependencyProvider<*>,
    val secondProvider: DependencyProvider<*>,
    val index: Int
) : DependencyProvider<Any> {

    /**
     * Indexes 0 to 2 select the notification objects. Any other value, including a negative one,
     * reaches the else branch, which builds ContextDispatchers.
     */
    override fun get(): Any = when (index) {
        0 -> {
            val pushNotifications = firstProvider.get() as PushNotifications
            val snapshotRepository = secondProvider.get() as ChipzHolder
            NotificationSnapshotLoader(pushNotifications, snapshotRepository)
        }
        1 -> {
            val pushNotifications = firstProvider.get() as PushNotifications
            val countRepository = secondProvider.get() as NotificationsCountRepository
            NotificationsRepository(pushNotifications, countRepository)
        }
        2 -> {
            val notificationsLoader = firstProvider.get() as NotificationsRepository
            val countRepository = secondProvider.get() as NotificationsCountRepository
            NotificationsCountRepositoryImpl(notificationsLoader, countRepository)
        }
        else -> {
            val context = firstProvider.get() as Context
            val dispatchers = secondProvider.get() as Dispatchers
            ContextDispatchers(context, dispatchers)
        }
    }
}
