/*
 * Adapts two repositories to NotificationCountRepository. Marking notifications as viewed goes to
 * notificationsRepository on the IO dispatcher, while the refresh, fetch and observe calls pass
 * straight to notificationsCountRepository and return its results unchanged. count reads neither
 * repository.
 */
package com.welvono.app

import com.welvono.platform.services.models.CountNewNotificationDto
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class NotificationsCountRepositoryImpl(
    private val notificationsRepository: NotificationsRepository,
    private val notificationsCountRepository: NotificationsCountRepository
) : NotificationCountRepository {
    /**
     * Fixed value of 10000 returned unchanged by count.
     */
    private val refreshInterval: Long =
        10000L
    override suspend fun markAsViewed(ids: List<Long>) {
        // withContext suspends the caller until saveNotifications finishes on IO, so the save
        // stays off the caller's dispatcher.
        return withContext(IO) {
            notificationsRepository.saveNotifications(ids)
        }
    }

    override suspend fun refresh(): Long {
        return notificationsCountRepository.getNewNotificationsCount()
    }

    override fun count(): Long {
        return refreshInterval
    }

    override suspend fun refreshCount(): Result<CountNewNotificationDto> {
        return notificationsCountRepository.fetchNewNotificationsCount()
    }

    override fun observeCount(): Flow<Long> {
        return notificationsCountRepository.countFlow
    }

    /**
     * Initialisers run in declaration order, so this runs after refreshInterval is set; it only
     * tags and logs construction under the class's simple name.
     */
    init {
        Logger2.forest.tagAll(NotificationsCountRepositoryImpl::class.java.simpleName)
        Logger2.forest.debug("init")
    }
}
