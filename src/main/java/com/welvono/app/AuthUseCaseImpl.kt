/*
 * Logs a user in with a phone number and SMS code, then stores and announces the result.
 * authenticate reads the stored tokens and session and calls the anonymous login endpoint with an
 * instance id. It then saves the returned tokens and user and sets the in-memory access token.
 * Next it identifies the user to the analytics loggers, and finally, on IO, reloads feature config
 * and registers the device. sendDoneAnalytics sends the "auth done" event to four channels with
 * different properties.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.services.models.AuthDto
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.IO
import com.welvono.platform.xcore.toDigits
import kotlinx.coroutines.withContext

internal class AuthUseCaseImpl(
    private val authAnalytics: AuthAnalytics,
    private val authLocalDataSource: AuthLocalDataSource,
    private val authorizationAnonymousNetworkDataSource: AuthAnonymousNetworkDataSource,
    private val registerDeviceUseCase: RegisterDeviceUseCase,
    private val featureToggle: FeatureToggle,
    private val sessionAccessToken: SessionAccessToken,
    private val analyticsLoggers: AnalyticsLoggers,
    private val deviceInstanceIdRepository: DeviceInstanceIdRepository,
) : AuthUseCase {

    /**
     * Runs only when the local source holds a session (the anonymous one of a guest included). It
     * then logs in with the SMS code, stores the result, and fires analytics and startup work.
     */
    override suspend fun authenticate(phone: String, code: String) {
        // Tokens are read before the user check because their instanceUuid is reused for the login
        // call.
        val accessTokens = authLocalDataSource.getToken()

        if (!authLocalDataSource.hasUser()) return

        val authDto = AuthDto(phone.toDigits(), code)

        // A stored instance id wins; otherwise the device repository's id is used, and an empty
        // string if that is null too.
        val instanceUuid = accessTokens?.instanceUuid ?: deviceInstanceIdRepository.getId().orEmpty()

        authorizationAnonymousNetworkDataSource.loginWithCode(authDto, instanceUuid).run {
            // Both are asserted non-null: a missing tokens throws before anything is saved, while
            // a missing user throws after tokens are already stored.
            authLocalDataSource.saveToken(tokens!!)
            authLocalDataSource.saveUser(user!!)
            sessionAccessToken.token = token ?: ""

            // The user is read back from local storage after saving; if it comes back null,
            // identify, analytics and the startup work are all skipped.
            val session = authLocalDataSource.getUser() ?: return

            analyticsLoggers.identify(UserInfo(session.id.toString(), session.anonymous), true)

            // authentication done
            authAnalytics.trackEvent("auth_sms_code_entered")

            sendDoneAnalytics(this.user)

            // Config loading and device registration run one after the other on IO, only after the
            // analytics calls.
            withContext(IO) {
                featureToggle.loadConfig()
                registerDeviceUseCase.register(null)
            }
        }
    }

    private fun sendDoneAnalytics(session: AuthUser?) {
        // an auto-generated nickname ("id" and six digits) marks a new profile
        val isNew = Regex("^id\\d{6}$").matches(session?.nickName ?: "").toString()
        // A missing user is reported with id 0.
        val userId = session?.id ?: 0L
        // STREAM gets only is_new and AMPLITUDE also gets user_id, while the other two channels
        // get no properties. For example, nickname "id123456" yields "true" and "id12345" yields
        // "false".
        val streamProperties = listOf("is_new" to isNew)
        val props = listOf("is_new" to isNew, "user_id" to userId)

        with(authAnalytics) {
            analyticsLoggers?.logEvent(AnalyticsChannel.STREAM, Event("auth", "done", streamProperties))
            analyticsLoggers?.logEvent(AnalyticsChannel.AMPLITUDE, Event("auth", "done", props))
            analyticsLoggers?.logEvent(AnalyticsChannel.MY_TRACKER, Event("auth", "done"))
            analyticsLoggers?.logEvent(AnalyticsChannel.APPS_FLYER, Event("auth", "done"))
        }
    }
}
