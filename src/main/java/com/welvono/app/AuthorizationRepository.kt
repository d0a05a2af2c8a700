package com.welvono.app

/**
 * First login step: asks the backend to send an SMS code to the phone.
 */
interface AuthorizationRepository {

    suspend fun fetchAuthorization(url: String)
}
