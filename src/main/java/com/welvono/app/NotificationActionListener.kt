/*
 * Routes the clicks on a notification row's buttons. Follow-back runs in the view model's scope,
 * and the avatar click runs in the fragment's lifecycle scope.
 */
package com.welvono.app

import androidx.lifecycle.lifecycleScope
import com.welvono.features.notifications.presentation.NotificationFragment
import kotlinx.coroutines.launch

/**
 * The buttons of a notification row: follow back, and the sender's profile.
 */
class NotificationActionListener(private val fragment: NotificationFragment) {

    fun onSubscribeClick(userId: Long) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(block = NotificationSubscribeJob(viewModel, userId))
    }

    fun onAvatarClick(userId: Long, notification: NotificationEntity) {
        // This job is cancelled when the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch { NotificationItemClickJob(fragment, userId, notification)() }
    }
}
