/*
 * Returns the interceptor's session access token. When the refresh use case says the token is
 * expiring soon, it first refreshes it while holding the interceptor's shared refresh lock.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope

class AuthTokenContinuation(private val interceptor: AuthInterceptor) {

    suspend fun getAccessToken(scope: CoroutineScope): String? {
        // On this fast path no lock is taken, because the token is not close to expiry.
        if (!interceptor.refreshTokenUseCase.isExpiringSoon()) {
            return interceptor.sessionAccessToken.token
        }

        Logger.d(" interceptorMutex.lock()")
        interceptor.refreshLock.lock()
        return try {
            Logger.d("refreshTokenUseCase.isNeedUpdate() = ${interceptor.refreshTokenUseCase.isExpiringSoon()}")
            // The expiry check runs again after locking, so a caller that waited while another
            // caller refreshed does not refresh a second time.
            if (interceptor.refreshTokenUseCase.isExpiringSoon()) {
                interceptor.refreshTokenUseCase.refreshToken()
            }
            Logger.d("return sessionAccessToken")
            interceptor.sessionAccessToken.token
        } catch (e: Exception) {
            Logger.tag(scope::class.java.simpleName)
            Logger.e(e)
            // The failure is logged, then rethrown so the caller still sees it.
            throw e
        } finally {
            // The lock is released in finally, so a failed refresh does not leave the lock held
            // for later callers.
            interceptor.refreshLock.unlock()
            Logger.d("interceptorMutex.unlock()")
        }
    }
}
