package com.welvono.app

/**
 * Whether a user is blocked, so that the feeds hide their content.
 */
interface FakeBlockedUsersUseCase {
    suspend fun isBlocked(userId: Long): Boolean
}
