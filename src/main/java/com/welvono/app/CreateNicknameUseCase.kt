/*
 * Takes a nickname and answers with a Result that carries no value.
 */
package com.welvono.app

interface CreateNicknameUseCase {

    suspend fun createUser(nickname: String): Result<kotlin.Unit>
}
