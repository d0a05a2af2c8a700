package com.welvono.app

import com.welvono.modules.network.ForbiddenException
import com.welvono.platform.stdlib.authorization
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AuthInterceptor(
  val sessionAccessToken: SessionAccessToken,
  val refreshTokenUseCase: RefreshTokenUseCase,
  private val moderationRestrictionUseCase: ModerationRestrictionUseCase
) : Interceptor {

  val refreshLock = Mutex()

  override fun intercept(chain: Interceptor.Chain): Response {
    try {
      // Blocks the calling thread until the token is read, refreshed first when it is about to
      // expire; a null token fails the String cast and is rethrown below.
      val token = runBlocking { AuthTokenContinuation(this@AuthInterceptor).getAccessToken(this) }
      // Add access token to request
      val request = chain.request().authorization(token as String)

      val response = chain.proceed(request)

      // A 403 first reports the request URL for moderation, then fails the call with
      // ForbiddenException.
      if (response.code == 403) {
        response.close()
        runBlocking {
          moderationRestrictionUseCase(RestrictionRequest(chain.request().url.toString()))
        }
        throw ForbiddenException()
      }

      return response
    } catch (e: Exception) {
      // Every failure, ForbiddenException included, is logged with its URL and rethrown unchanged.
      Timber.tag(AuthInterceptor::class.java.simpleName).d("request = ${chain.request().url}")
      Timber.tag(AuthInterceptor::class.java.simpleName).e(e)
      throw e
    }
  }
}
