package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The users the signed-in user has blocked. The list is kept on the device only; the server does
 * not hear of it.
 */
class FakeBlockedUsersRepository {
    private val blockedUsers = MutableStateFlow<Set<Long>>(emptySet())

    val blockedUsersFlow: StateFlow<Set<Long>> = blockedUsers

    fun blockUser(userId: Long) {
        blockedUsers.value = blockedUsers.value + userId
    }

    fun unblockUser(userId: Long) {
        blockedUsers.value = blockedUsers.value - userId
    }
}
