package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.stdlib.Dispatchers

class ProviderFactory(
    val module: NotificationsModule,
    val firstProvider: DependencyProvider,
    val secondProvider: DependencyProvider,
    val index: Int
) : InstanceProvider {

    /**
     * Each call builds a new instance, and index picks which one. Both providers must return the
     * types cast for that index, or a ClassCastException is thrown.
     */
    override fun get(): Any = when (index) {
        0 -> {
            val pushNotifications = firstProvider.get() as PushNotifications
            val snapshotRepository = secondProvider.get() as NotificationsSnapshotRepository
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
            NotificationsInteractor(notificationsLoader, countRepository)
        }
        else -> {
            val context = firstProvider.get() as Context
            val dispatchers = secondProvider.get() as Dispatchers
            ContextDispatchers(context, dispatchers)
        }
    }
}
