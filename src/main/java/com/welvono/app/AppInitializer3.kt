/*
 * Runs one-time app startup. appComponent.prepare fills the lateinit fields, and init returns
 * early if the app is already initialized. Otherwise it migrates old auth storage, refreshes or
 * replaces the session token, starts the session and sets both status flags. Any exception is
 * logged and leaves the flags unset, so a later init call runs everything again.
 */
package com.welvono.app

import android.content.Context

class AppInitializer3(
    private val appComponent: AppComponent,
) {

    /**
     * These fields are filled by appComponent.prepare inside init. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    lateinit var sessionAnalytics: SessionManager2

    lateinit var authLocalDataSource: AuthLocalDataSource

    lateinit var anonymousLoginUseCase: AnonymousLoginUseCase

    lateinit var refreshTokenUseCase: RefreshTokenUseCase

    lateinit var appInitializeStatus: AppInitializeStatus

    suspend fun init() {
        Logger.tagAll(this::class.java.simpleName)
        Logger.debug("start init")
        try {
            appComponent.prepare(this)
            if (appInitializeStatus.isInitialized) {
                return
            }
            OldAuthResolver(context, authLocalDataSource).resolveOldAuthLocalStorages()

            updateSessionToken()
            sessionAnalytics.startSession(appComponent)

            appInitializeStatus.isInitialized = true

            appInitializeStatus.isAppInitialized = true
            Logger.tagAll(this::class.java.simpleName)
            Logger.debug("init finished")
        } catch (e: Exception) {
            Logger.tagAll(this::class.java.simpleName)
            Logger.error(e)
        }
        Logger.tagAll(this::class.java.simpleName)
        Logger.debug("finish init")
    }

    private suspend fun anonymousLogin() {
        anonymousLoginUseCase()
    }

    /**
     * Logs in anonymously when no refresh token is stored, when the stored session is anonymous,
     * or when the refresh throws. Only a non-empty, non-anonymous token is refreshed.
     */
    private suspend fun updateSessionToken() {
        Logger.tagAll(this::class.java.simpleName)
        Logger.debug("updateSessionToken")
        try {
            val refreshToken = authLocalDataSource.token?.refreshToken
            val anonymous: Boolean = authLocalDataSource.isAnonymous()
            when {
                refreshToken.isNullOrEmpty() -> {
                    anonymousLogin()
                }
                anonymous -> {
                    anonymousLogin()
                }
                else -> {
                    refreshTokenUseCase.refreshToken()
                }
            }
        } catch (e: Exception) {
            Logger.tagAll(this::class.java.simpleName)
            Logger.error(e)
            // If this fallback also throws, the exception reaches init's handler, which skips the
            // session start and the flags.
            anonymousLogin()
        }
    }
}
