package com.welvono.app

/**
 * A user's nickname and badges; id 0 means the signed-in user.
 */
interface UserUseCase {
    suspend fun getUser(id: Long): User?
}
