/*
 * Keeps feed items per nickname in memory, with a lazily created StateFlow per nickname that
 * starts at null. refreshFeed puts new items ahead of stored ones and emits the result. markRead
 * clears the items and emits null but keeps the flow, so collectors stay subscribed.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In-memory репозиторий.
 * Хранит ленты по никнеймам и отдаёт реактивный StateFlow.
 */
class NicknameStateStore : FeedRepository {

    private val nicknameFlows = mutableMapOf<String, MutableStateFlow<List<FeedThreadState>?>>()
    private val nicknameItems = mutableMapOf<String, List<FeedThreadState>>()

    override suspend fun refreshFeed(nickname: String, items: ArrayList<FeedThreadState>) {
        val current = nicknameItems[nickname] ?: emptyList()
        // New items go first: storing [b] and then refreshing with [a] gives [a, b].
        val updated = items.plus(current)
        nicknameItems[nickname] = updated
        getOrCreateNicknameFlow(nickname).emit(value = updated)
    }

    override suspend fun markRead(nickname: String) {
        nicknameItems.remove(nickname)
        getOrCreateNicknameFlow(nickname).emit(value = null)
    }

    override fun getFeed(nickname: String): MutableStateFlow<List<FeedThreadState>?> {
        return getOrCreateNicknameFlow(nickname)
    }

    override fun getItems(nickname: String): List<FeedThreadState>? {
        return nicknameItems[nickname]
    }

    private fun getOrCreateNicknameFlow(nn: String): MutableStateFlow<List<FeedThreadState>?> {
        return nicknameFlows.getOrPut(nn) {
            MutableStateFlow(null)
        }
    }
}
