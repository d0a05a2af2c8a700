/*
 * Each change callback launches a coroutine in the interactor's scope that refreshes its
 * snapshots.
 */
package com.welvono.app

import kotlinx.coroutines.launch

internal class NotificationChangeListener(
    private val interactor: NotificationActivityInteractor
) : ContextDispatchers.Listener {
    override fun onChanged() {
        interactor.scope.launch {
            interactor.updateSnapshots()
        }
    }
}
