/*
 * Registers a nickname through the users API on the IO context. On success, it writes the nickname
 * into the locally stored user session. Failures are logged and returned inside the Result rather
 * than thrown, and the API response is discarded.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Users
import com.welvono.platform.services.models.RegisterDto
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.withContext

internal class CreateNicknameInteractor(
    private val authLocalDataSource: AuthLocalDataSource,
    private val usersApi: Users,
) : CreateNicknameUseCase {

    override suspend fun createUser(nickname: String): Result<Unit> {
        return runCatching {
            withContext(IO) {
                usersApi.createUser(
                    RegisterDto(
                        nickname = nickname
                    )
                )
            }
        }.map { }.onFailure {
            Logger.apply { tagAll(this@CreateNicknameInteractor::class.java.simpleName) }.debug(it)
        }.onSuccess {
            // Nothing is saved when there is no stored session; otherwise only nickName changes in
            // the saved copy.
            authLocalDataSource.getUser()?.let { oldSession ->
                authLocalDataSource.saveUser(oldSession.copy(nickName = nickname))
            }
        }
    }
}
