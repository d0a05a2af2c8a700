/*
 * Handles authentication challenges for OkHttp by refreshing the token and retrying the request
 * with the fresh authorization. On any exception it clears local auth, empties the token, runs the
 * logout and returns null so OkHttp stops retrying.
 */
package com.welvono.app

import com.welvono.platform.stdlib.authorization
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val authLocalDataSource: AuthLocalDataSource,
    val logoutUseCase: LogoutUseCase,
    private val sessionAccessToken: SessionAccessToken,
    private val refreshTokenUseCase: RefreshTokenUseCase
) : Authenticator {

    private val refreshLock = Mutex()

    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            // authenticate is synchronous, so the refresh runs under runBlocking, and the lock on
            // this makes concurrent challenges refresh one after another.
            synchronized(this) {
                runBlocking {
                    refreshTokenUseCase.refreshToken()
                }
            }
            response.request.authorization(sessionAccessToken.token)
        } catch (ex: Exception) {
            // Any failure clears local auth, empties the token and logs out (a new guest session,
            // then the login). Returning null stops the retry.
            Logger.tagAll(TokenAuthenticator::class.java.simpleName)
            Logger.error(ex)
            authLocalDataSource.clearAuthState()
            sessionAccessToken.token = ""
            runBlocking { SafeLogoutCoroutine(this@TokenAuthenticator)(this) }
            null
        }
    }
}
