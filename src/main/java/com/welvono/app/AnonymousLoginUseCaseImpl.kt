/*
 * Performs an anonymous sign-in. It reads the device instance id and sends it to the login
 * repository, then stores the returned tokens and user locally. It also puts the access token on
 * the session holder, identifies the user to analytics and logs a completion event.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.services.models.AnonymousLoginDto
import com.welvono.platform.stdlib.DeviceInstanceIdRepository

internal class AnonymousLoginUseCaseImpl
constructor(
    private val defaultInstanceId: DeviceInstanceIdRepository,
    private val basicAuthRepository: BasicAuthRepository,
    private val authLocalDataStore: AuthLocalDataSource,
    private val sessionAccessToken: SessionAccessToken,
    private val analyticsLoggers: AnalyticsLoggers
) : AnonymousLoginUseCase {
    companion object {
        /**
         * Sends the same auth/anonymous_done event, carrying the user id, once to the AMPLITUDE
         * channel and once to the STREAM channel.
         */
        private fun logAnonymousLoginDone(
            userId: Long,
            analyticsLoggers: AnalyticsLoggers
        ) {
            analyticsLoggers.logEvent(
                AnalyticsChannel.AMPLITUDE,
                Event(
                    type = "auth",
                    name = "anonymous_done",
                    params = listOf("user_id" to userId)
                )
            )
            analyticsLoggers.logEvent(
                AnalyticsChannel.STREAM,
                Event(
                    type = "auth",
                    name = "anonymous_done",
                    params = listOf("user_id" to userId)
                )
            )
        }
    }

    override suspend fun invoke() {
        try {
            // A missing instance id becomes an empty string, so the login request is still sent.
            val instanceId = defaultInstanceId.getId().orEmpty()
            val loginResponse = basicAuthRepository.loginAnonymous(AnonymousLoginDto(instanceId))
            // The !! assertions throw when the response has no user or no tokens, so control
            // reaches the catch block before anything is saved.
            val user = loginResponse.user!!
            val tokens = loginResponse.tokens!!
            // Tokens are saved before the user, so a failure while saving the user still ends with
            // the saved tokens cleared by the catch block.
            authLocalDataStore.saveToken(tokens)
            authLocalDataStore.saveUser(user)
            // The session takes the response's own token field, which is separate from the saved
            // tokens object.
            sessionAccessToken.token = loginResponse.token
            Logger.d("anonymous login is done")
            analyticsLoggers.identify(
                UserInfo(
                    userId = user.id.toString(),
                    isAnonymous = user.anonymous
                ),
                reportLoginEventToCleverTap = true
            )
            // This runs after identify, so the done event is logged once the analytics user is
            // set.
            logAnonymousLoginDone(user.id, analyticsLoggers)
        } catch (e: Exception) {
            // Any failure drops the stored auth data before rethrowing
            Logger.tag(this::class.java.simpleName).e(e)
            authLocalDataStore.clearAuthState()
            throw e
        }
    }
}
