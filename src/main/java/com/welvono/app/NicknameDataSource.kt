package com.welvono.app

/**
 * Asks the backend whether a nickname may be taken; a failure carries the reason.
 */
interface NicknameDataSource {

    suspend fun checkNickname(nickname: String): Result<kotlin.Unit>
}
