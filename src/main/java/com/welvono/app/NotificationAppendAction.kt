/*
 * Suspending step that calls append on the notification view model's pager.
 */
package com.welvono.app

class NotificationAppendAction(val viewModel: NotificationViewModel) {
    suspend fun invokeSuspend(): Unit {
        viewModel.pager.append()
    }
}
