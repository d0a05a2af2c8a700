/*
 * Implements the repository by passing the given url straight to the anonymous data source's
 * sendVerificationCode.
 */
package com.welvono.app

internal class AuthorizationRepositoryImpl(
    private val authorizationAnonymousNetworkDataSource: AuthAnonymousNetworkDataSource
) : AuthorizationRepository {

    override suspend fun fetchAuthorization(url: String) {
        authorizationAnonymousNetworkDataSource.sendVerificationCode(url)
    }
}
