package com.welvono.app

/**
 * Adds nothing to PagingCommandProcessor; it only fixes its item type to NotificationData.
 */
class AllNotificationsPagingAdapter(
    allNotificationsActivityPagingDataProcessor: NotificationSnapshotLoader
) : PagingCommandProcessor<NotificationData>(allNotificationsActivityPagingDataProcessor)
