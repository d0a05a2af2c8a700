/*
 * Fetches the count of new notifications from the push API on the IO dispatcher, caches it, and
 * emits each successful value on countFlow. getNewNotificationsCount fetches only while nothing
 * has been cached yet. After that it returns the cached value.
 */
package com.welvono.app

import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.services.models.CountNewNotificationDto
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class NotificationsCountRepository(
    private val notificationsApi: PushNotifications
) {

    val countFlow = MutableSharedFlow<Long>()

    /**
     * -1 means no fetch has succeeded yet. If the first fetch fails, getNewNotificationsCount
     * returns -1.
     */
    private var lastCount: Long = -1

    suspend fun getNewNotificationsCount(): Long {
        if (lastCount == -1L) {
            fetchNewNotificationsCount()
        }
        return lastCount
    }

    suspend fun fetchNewNotificationsCount(): Result<CountNewNotificationDto> = withContext(IO) {
        runCatching {
            notificationsApi.getCountNewNotification()
        }.onSuccess {
            // A null total counts as 0, so a successful response always replaces the -1 sentinel.
            val count = it.total ?: 0L
            lastCount = count
            countFlow.emit(count)
        }.onFailure {
            // Tagged with the class name of the surrounding coroutine scope
            Timber.tag(javaClass.simpleName)
            Timber.e(it)
        }
    }

}
