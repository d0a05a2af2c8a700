package com.welvono.app

/** Follows and unfollows a user found by the users search. */
interface UserSearchUseCase {
    suspend fun subscribe(user: UserShortEntity)

    suspend fun unsubscribe(user: UserShortEntity)
}
