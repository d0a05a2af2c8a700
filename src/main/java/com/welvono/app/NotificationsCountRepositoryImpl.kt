package com.welvono.app

import com.welvono.platform.services.models.CountNewNotificationDto
import com.welvono.platform.stdlib.getIO
import kotlinx.coroutines.withContext

class NotificationsCountRepositoryImpl(
    private val notificationsRepository: NotificationsRepository,
    private val notificationsCountRepository: NotificationsCountRepository
) : NotificationCountRepository {
    /**
     * Fixed value of 10000 returned unchanged by getRefreshInterval.
     */
    private val refreshInterval: Long =
        10000L
    override suspend fun saveNotifications(notifications: ArrayList<Notification>) {
        // Saving is moved onto the IO dispatcher. The other suspend calls run in the caller's
        // context.
        return withContext(getIO()) {
            notificationsRepository.saveNotifications(notifications)
        }
    }

    override suspend fun getLastCountTimestamp(): Long {
        return notificationsCountRepository.getNewNotificationsCount()
    }

    override fun getRefreshInterval(): Long {
        return refreshInterval
    }

    override suspend fun fetchNewNotificationsCount(): Result<CountNewNotificationDto> {
        return notificationsCountRepository.fetchNewNotificationsCount()
    }

    override fun getDispatcher(): EventChannel<CountNewNotificationDto> {
        return notificationsCountRepository.countFlow
    }

    /**
     * Logs once for each instance created.
     */
    init {
        Logger2.forest.tagAll(NotificationsCountRepositoryImpl::class.java.simpleName)
            .debug("init")
    }
}
