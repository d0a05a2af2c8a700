package com.welvono.app

/**
 * Whether the viewer blocked a user, so the user's videos are hidden.
 */
interface FakeBlockedUsersUseCase {
    suspend fun isBlocked(userId: Long): Boolean
}
