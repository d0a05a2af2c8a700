/*
 * Reports, as a Result, whether a user with the given nickname exists.
 */
package com.welvono.app

interface MentionValidationRepository {
    suspend fun checkUserExist(username: String): Result<Boolean>
}
