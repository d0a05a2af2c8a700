/*
 * Signs the user out by optionally notifying the server, then wiping local session data, and
 * finally routing to login on the main thread. logout runs its steps strictly in sequence and
 * wraps each in its own try, so a failure is logged and the remaining cleanup still runs.
 * navigationLogout can also be called on its own.
 */
package com.welvono.app

import com.welvono.platform.services.models.DeleteDevicesDto
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

class LogoutUseCase(
    private val authLocalDataSource: AuthLocalDataSource,
    private val authorizationApi: AuthorizationApi,
    private val forceLogout: ForceLogout,
    private val appContextUuidRepository: AppContextUuidRepository,
    private val deviceInstanceIdRepository: DeviceInstanceIdRepository,
    private val appStartUseCase: AppStartUseCase,
    private val anonymousLoginUseCase: AnonymousLoginUseCase,
    private val sessionAccessToken: SessionAccessToken,
    private val componentManager: ScopedViewModels
) {

    /**
     * needLogoutEsn only decides whether the server is notified; when false, the network call is
     * skipped but every local step still runs.
     */
    suspend fun logout(needLogoutEsn: Boolean) {
        if (needLogoutEsn) {
            sendLogoutRequest()
        }

        // The token is blanked only after sendLogoutRequest, so that request runs before the
        // in-memory token is cleared.
        sessionAccessToken.token = ""

        try {
            FirebaseMessaging
                .getInstance()
                .deleteToken()
                .await()
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }

        // Clearing and anonymous login share one try: if clearAuthState throws,
        // anonymousLoginUseCase is not called.
        try {
            Logger.tag(javaClass.simpleName)
            Logger.d("clear auth storage")
            authLocalDataSource.clearAuthState()
            anonymousLoginUseCase()
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }
        try {
            appContextUuidRepository.uuid = ""
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }
        try {
            // Overwrites the stored app-start record with a default AppStartRecord rather than
            // deleting it.
            appStartUseCase
                .appStartRepository
                .store
                .updateData { AppStartRecord() }
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }

        try {
            componentManager.clear()
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }

        navigationLogout()
    }

    /**
     * Switches to Dispatchers.Main for navigation. If navigateToLogin throws, the process exits
     * with status 0; errors from the dispatch itself are only logged.
     */
    suspend fun navigationLogout() {
        try {
            withContext(Dispatchers.Main) {
                try {
                    Logger.tag(javaClass.simpleName)
                    Logger.d("navigate to login")
                    forceLogout.navigateToLogin()
                } catch (error: Exception) {
                    exitProcess(0)
                }
            }
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }
    }

    /**
     * Sends the id from deviceInstanceIdRepository as a DeleteDevicesDto. Any failure, including
     * one in getId, is logged and swallowed so that logout continues.
     */
    private suspend fun sendLogoutRequest() {
        try {
            Logger.tag(LogoutUseCase::class.java.simpleName)
            Logger.d("network logout")
            DeleteDevicesDto(
                uuid = deviceInstanceIdRepository.getId()
            ).run {
                authorizationApi.logout(this)
            }
        } catch (error: Exception) {
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
        }
    }
}
