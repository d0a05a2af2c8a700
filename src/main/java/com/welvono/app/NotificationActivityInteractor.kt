package com.welvono.app

import com.welvono.platform.stdlib.Dispatchers

class NotificationActivityInteractor(
    private val pagingCommandProcessor: AllNotificationsPagingAdapter,
    private val snapshotRepository: ChipzHolder,
    private val subscriptionsRepository: ContextDispatchers,
    private val dispatchers: Dispatchers
): g02 {

    private val scope = createScope(dispatchers.IO)
    private val pagingSource: NotificationPagingSource

    init {
        // The listener gets this before pagingSource is assigned.
        subscriptionsRepository.addListener(NotificationChangeListener(this))
        pagingSource = NotificationPagingSource(snapshotRepository.stateFlow, this)
    }

    private suspend fun updateSnapshots() {
        // Keeps notifications with an id and at least one user whose subscription flag disagrees
        // with subscriptionsRepository; a null users list drops the notification.
        val changed = snapshotRepository.items
            .mapNotNull { suggestion ->
                if (suggestion.id == null) return@mapNotNull null
                val changedUsers = suggestion.users
                    ?.mapNotNull { user -> getUserWithChangedSubscriptions(user) } ?: return@mapNotNull null
                if (changedUsers.isEmpty()) {
                    return@mapNotNull null
                }
                NotificationData(
                    id = suggestion.id,
                    options = suggestion.options,
                    created_at = suggestion.created_at,
                    asset_cover = suggestion.asset_cover,
                    user_cover = suggestion.user_cover,
                    notification_type = suggestion.notification_type,
                    is_new = suggestion.is_new,
                    target_uri = suggestion.target_uri,
                    notification_message = suggestion.notification_message,
                    users = changedUsers,
                    users_count = suggestion.users_count,
                    onScreen = suggestion.onScreen
                )
            }

        // Copies the current items per change and publishes each copy, so stateFlow collectors get
        // a new list instance every time.
        changed.forEach { notification ->
            val adapterList = ArrayList(snapshotRepository.items)
            val index = adapterList.indexOfFirst { noti -> noti.id == notification.id }
            adapterList[index] = notification
            snapshotRepository.items = adapterList
            snapshotRepository.stateFlow.value = adapterList
        }
    }

    override suspend fun hasNextSuspend() {
        pagingCommandProcessor.process(LoadAction.JumpAction(null))
    }

    override suspend fun receiveSuspend() {
        pagingCommandProcessor.process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    override suspend fun hasNew(): Boolean {
        // Looks only at cached items; a null is_new counts as not new.
        return snapshotRepository.items.any { it.is_new == true }
    }

    private suspend fun getUserWithChangedSubscriptions(user: UserShortData): UserShortData? {
        val contextSubscribed = subscriptionsRepository.isSubscribed(user.id)
        return when (contextSubscribed) {
            // A copy is made only when the flags differ, e.g. repository true and user false gives
            // a copy set to true; a null answer leaves the user unchanged.
            true -> when (contextSubscribed) {
                user.isSubscribed -> null
                else -> user.copyWithSubscription(true)
            }
            false -> when (contextSubscribed) {
                user.isSubscribed -> null
                else -> user.copyWithSubscription(false)
            }
            null -> null
        }
    }

    override fun getPagingSource(): NotificationPagingSource {
        return pagingSource
    }
}
