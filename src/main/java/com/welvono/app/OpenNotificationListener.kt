/*
 * Opens a tapped notification's target URI by passing it, under the key "dataString" in a Bundle,
 * to the fragment's deep link handler. The handler runs in a coroutine on the fragment's lifecycle
 * scope.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.welvono.features.notifications.presentation.NotificationFragment
import kotlinx.coroutines.launch

/**
 * Opens the screen that a tapped notification links to.
 */
class OpenNotificationListener(private val fragment: NotificationFragment) : EventsNotificationListCallback {

    /**
     * This overload ignores contentId, so both overloads take the same path.
     */
    override fun onNotificationClick(contentId: Long, notification: NotificationEntity) = onNotificationClick(notification)

    override fun onNotificationClick(notification: NotificationEntity) {
        // When the notification has no target URI, the tap does nothing.
        val link = notification.targetUri ?: return
        fragment.lifecycleScope.launch {
            fragment.notificationDeepLinkUseCase.handleDeepLink(bundleOf("dataString" to link))
        }
    }
}
