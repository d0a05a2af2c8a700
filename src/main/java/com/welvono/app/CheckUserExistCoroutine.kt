/*
 * Looks up a user by nickname through the repository, as a scope-taking suspend function.
 */
package com.welvono.app

import com.welvono.platform.services.models.UserFullPublicDto
import kotlinx.coroutines.CoroutineScope

class CheckUserExistCoroutine(
    private val repository: MentionValidationRepositoryImpl,
    private val nickname: String
) : suspend (CoroutineScope) -> UserFullPublicDto? {
    override suspend fun invoke(scope: CoroutineScope): UserFullPublicDto? {
        return try {
            repository.users.getByNickname(nickname)
        } catch (e: Exception) {
            null
        }
    }
}
