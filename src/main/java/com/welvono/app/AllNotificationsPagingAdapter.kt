package com.welvono.app

/**
 * Adds nothing to BaseProcessor; it only fixes its item type to NotificationData.
 */
class AllNotificationsPagingAdapter(
    allNotificationsActivityPagingDataProcessor: NotificationSnapshotLoader
) : BaseProcessor<NotificationData>(allNotificationsActivityPagingDataProcessor)
