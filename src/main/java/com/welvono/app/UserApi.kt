package com.welvono.app

import com.welvono.modules.network.ToESNError
import com.welvono.platform.services.apis.Users

/**
 * The users API as profile deep links use it: a profile link names its user by nickname, and the
 * link resolver needs the user's id. A failed call is rethrown as the backend's own error.
 */
class UserApi(private val users: Users, private val toESNError: ToESNError) {

    suspend fun fetchUserId(nickname: String): Long =
        try {
            users.getByNickname(nickname).id
        } catch (e: Exception) {
            throw toESNError.apply(e)
        }
}
