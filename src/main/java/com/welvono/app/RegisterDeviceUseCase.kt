/*
 * Registers the device's push token with the backend. register supplies either a cached token or a
 * freshly fetched Firebase token, together with the instance id. sendToken calls the backend only
 * when a session exists and the token differs from the stored one, then saves the new token
 * locally.
 */
package com.welvono.app

import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.InstanceId
import com.welvono.platform.stdlib.IO
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Registers the device's FCM token and instance id with the backend.
 */
class RegisterDeviceUseCase constructor(
    private val authLocalDataSource: EditorSession,
    private val authorizationNetworkDataSource: AuthNetworkDataSource,
    deviceInstanceIdRepository: DeviceInstanceIdRepository,
    private val sessionAccessToken: SessionAccessToken
) {
    private val instanceIdProvider: InstanceId = deviceInstanceIdRepository
    suspend fun register(cachedToken: String?) {
        var providedToken = cachedToken
        // A failed Firebase fetch yields "", which sendToken rejects as blank, so nothing is
        // registered.
        if (providedToken == null) {
            providedToken = try {
                withContext(IO) { FirebaseMessaging.getInstance().token.await() }
            } catch (e: Exception) {
                Logger.tag(javaClass.simpleName)
                Logger.debug("RegisterDeviceUseCase. Exception on retrieving token from Firebase")
                Logger.tag(RegisterDeviceUseCase::class.java.simpleName)
                Logger.error(e)
                ""
            }
        }
        val deviceId = instanceIdProvider.getId().orEmpty()
        sendToken(
            fcmToken = providedToken,
            deviceUuid = deviceId,
        )
    }

    suspend fun sendToken(fcmToken: String?, deviceUuid: String) {
        // Returns silently without a non-blank FCM token, stored auth tokens or a non-empty
        // session access token.
        if (fcmToken.isNullOrBlank()) return
        val tokens = authLocalDataSource.token ?: return
        val accessToken = sessionAccessToken.token
        if (accessToken.isNullOrEmpty()) return
        try {
            Logger.tag(RegisterDeviceUseCase::class.java.simpleName)
            Logger.info("FCM token: $fcmToken. Device UUID: $deviceUuid")
            if (tokens.fcmToken == fcmToken) return
            withContext(IO) { authorizationNetworkDataSource.registerDevice(deviceId = deviceUuid, pushToken = fcmToken) }
            // Written only after registerDevice returns, keeping the refresh and expired access
            // tokens and replacing device id and FCM token.
            authLocalDataSource.saveToken(AuthTokens(tokens.refreshToken, tokens.expiredSessionAccessToken, deviceUuid, fcmToken))
        } catch (e: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.debug("RegisterDeviceUseCase. Exception on registering token device in backend")
            Logger.tag(RegisterDeviceUseCase::class.java.simpleName)
            Logger.error(e)
        }
    }

}
