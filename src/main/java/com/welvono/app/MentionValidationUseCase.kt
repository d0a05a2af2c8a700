package com.welvono.app

/**
 * Whether a nickname typed after "@" names a user.
 */
interface MentionValidationUseCase {
    suspend fun checkUserExist(username: String): Result<Boolean>
}
