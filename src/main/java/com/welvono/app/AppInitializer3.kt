package com.welvono.app

import com.welvono.app.Logger as Logger4
import com.welvono.app.SessionManager2 as SessionAnalytics
import android.content.Context

class AppInitializer3(
    private val appComponent: AppComponent,
) {

    lateinit var context: Context

    lateinit var sessionAnalytics: SessionAnalytics

    lateinit var authLocalDataSource: AuthLocalDataSource

    lateinit var anonymousLoginUseCase: AnonymousLoginUseCase

    lateinit var refreshTokenUseCase: RefreshTokenUseCase

    lateinit var appInitializeStatus: AppInitializeStatus

    suspend fun init() {
        Logger4.tagAll(this::class.java.simpleName)
        Logger4.debug("start init")
        try {
            // The lateinit fields are read right after this; any left unset throws and is caught
            // below.
            appComponent.prepare(this)
            if (appInitializeStatus.isInitialized) {
                // A repeat call leaves here and skips the "finish init" log as well.
                return
            }
            OldAuthResolver(context, authLocalDataSource).resolveOldAuthLocalStorages()

            updateSessionToken()
            sessionAnalytics.startSession(appComponent)

            // Flags are set only after token and session steps succeed, so a failure leaves them
            // false for a later retry.
            appInitializeStatus.isInitialized = true

            appInitializeStatus.isAppInitialized = true
            Logger4.tagAll(this::class.java.simpleName)
            Logger4.debug("init finished")
        } catch (e: Exception) {
            Logger4.tagAll(this::class.java.simpleName)
            Logger4.error(e)
        }
        Logger4.tagAll(this::class.java.simpleName)
        Logger4.debug("finish init")
    }

    private suspend fun anonymousLogin() {
        anonymousLoginUseCase()
    }

    private suspend fun updateSessionToken() {
        Logger4.tagAll(this::class.java.simpleName)
        Logger4.debug("updateSessionToken")
        try {
            val refreshToken = authLocalDataSource.token?.refreshToken
            // With no stored session this counts as anonymous, so refresh runs only with a
            // non-empty token and a non-anonymous session.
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
            Logger4.tagAll(this::class.java.simpleName)
            Logger4.error(e)
            // Any failure falls back to anonymous login; if that throws too, init's catch logs it.
            anonymousLogin()
        }
    }
}
