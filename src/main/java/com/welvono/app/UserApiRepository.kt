package com.welvono.app

import com.welvono.modules.network.ToESNError
import com.welvono.platform.services.apis.Users

/**
 * Nickname checks against the Users API; a refusal comes back as the backend's own error.
 */
class UserApiRepository(
    private val usersApi: Users,
    private val toESNError: ToESNError,
) : NicknameDataSource {

    override suspend fun checkNickname(nickname: String): Result<kotlin.Unit> =
        runCatching { usersApi.checkNickname(nickname) }.recoverCatching { throw toESNError.apply(it) }
}
