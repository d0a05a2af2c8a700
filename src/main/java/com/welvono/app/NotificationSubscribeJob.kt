/*
 * Subscribes to the given notification id through the view model's use case, then logs an
 * analytics event recording that id as the subscribed author on the notification screen.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope

class NotificationSubscribeJob(
    private val viewModel: NotificationViewModel,
    private val notificationId: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subscriptionUseCase.subscribe(notificationId)
        // Logging runs only after subscribe returns, so a throwing subscribe records no event.
        viewModel.profileAnalytics.logSubscriptionChange(
            attrs = ProfileAnalytics.AuthorAttributes(authorId = notificationId),
            isSubscribed = true,
            source = ScreenName.NOTIFICATION,
        )
    }
}
