package com.welvono.app

import com.welvono.modules.network.ForbiddenException
import com.welvono.platform.stdlib.authorization
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

class AuthInterceptor(
  private val sessionAccessToken: SessionAccessToken,
  private val refreshTokenUseCase: RefreshTokenUseCase,
  private val moderationRestrictionUseCase: ModerationRestrictionUseCase
) : Interceptor {

  private val refreshLock = Mutex()

  override fun intercept(chain: Interceptor.Chain): Response {
    try {
      // Blocks the calling thread until the first token arrives; a null token fails the String
      // cast and is rethrown below.
      val token = runBlocking { sessionAccessToken.token.firstOrNull() }
      // Add access token to request
      val request = chain.request().authorization(token as String)

      val response = chain.proceed(request)

      // A 403 first reports the request URL for moderation, then fails the call with
      // ForbiddenException.
      if (response.code == 403) {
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
