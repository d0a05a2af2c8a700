/*
 * Keeps the notification list in step with subscription changes and passes paging requests on to
 * the paging adapter. At construction it registers a NotificationChangeListener holding this
 * interactor with the subscriptions repository. It also builds a single paging source over the
 * snapshot repository's state flow. updateSnapshots compares each stored user's subscription flag
 * with the repository's flag. It then writes the rebuilt notifications back to both the item list
 * and the state flow.
 */
package com.welvono.app

import com.welvono.platform.stdlib.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NotificationActivityInteractor(
    private val pagingCommandProcessor: AllNotificationsPagingAdapter,
    private val snapshotRepository: ChipzHolder,
    private val subscriptionsRepository: ContextDispatchers,
    private val dispatchers: Dispatchers
): NotificationActivityUseCase {

    internal val scope = CoroutineScope(dispatchers.io)
    private val snapshotMutex = Mutex()
    private val pagingSource: NotificationPagingSource

    init {
        subscriptionsRepository.addListener(NotificationChangeListener(this))
        pagingSource = NotificationPagingSource(snapshotRepository.stateFlow, this)
    }

    /**
     * Holding the mutex for the whole update stops two runs from reading and rewriting the item
     * list at the same time.
     */
    internal suspend fun updateSnapshots(): Unit = snapshotMutex.withLock {
        val changed = snapshotRepository.items
            .mapNotNull { suggestion ->
                if (suggestion.id == null) return@mapNotNull null
                // Notifications without a users list are skipped; otherwise only users whose flag
                // differs from the repository's flag are kept.
                val changedUsers = suggestion.users
                    ?.mapNotNull { user -> getUserWithChangedSubscriptions(user) } ?: return@mapNotNull null
                if (changedUsers.isEmpty()) {
                    return@mapNotNull null
                }
                NotificationData(
                    id = suggestion.id,
                    options = suggestion.options,
                    createdAt = suggestion.createdAt,
                    listAssets = suggestion.listAssets,
                    cover = suggestion.cover,
                    notificationType = suggestion.notificationType,
                    isNew = suggestion.isNew,
                    targetUri = suggestion.targetUri,
                    message = suggestion.message,
                    users = changedUsers,
                    totalUserCount = suggestion.totalUserCount,
                    isSubscribed = suggestion.isSubscribed
                )
            }

        // Each pass copies the current items, so replacements from earlier passes survive; the
        // state flow receives a new list once per changed notification.
        changed.forEach { notification ->
            val adapterList = ArrayList(snapshotRepository.items)
            // The id was taken from these items, so a match is expected; with duplicate ids only
            // the first match is replaced.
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

    /**
     * A null isNew counts as not new, and an empty list gives false.
     */
    override suspend fun hasNew(): Boolean {
        return snapshotRepository.items.any { it.isNew == true }
    }

    /**
     * Returns a copy only when the flags differ: a repository value of true against a user value
     * of false gives a copy set to true. Equal flags or a null repository value give null.
     */
    private suspend fun getUserWithChangedSubscriptions(user: UserShortData): UserShortData? {
        val contextSubscribed = subscriptionsRepository.isSubscribed(user.id)
        return when (contextSubscribed) {
            true -> when (contextSubscribed) {
                user.isSubscribed -> null
                else -> UserShortData.copyWithSubscription(user, true)
            }
            false -> when (contextSubscribed) {
                user.isSubscribed -> null
                else -> UserShortData.copyWithSubscription(user, false)
            }
            null -> null
        }
    }

    /**
     * Always returns the instance created in init.
     */
    override fun getPagingSource(): NotificationPagingSource {
        return pagingSource
    }
}
