package com.welvono.app

import com.welvono.platform.services.apis.Users
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A nickname names a user when Users.getByNickname finds one.
 */
class MentionValidationRepositoryImpl(val users: Users) : MentionValidationRepository {
    override suspend fun checkUserExist(username: String): Result<Boolean> =
        Result.success(withContext(Dispatchers.IO, CheckUserExistCoroutine(this, username)) != null)
}
