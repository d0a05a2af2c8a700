/*
 * Builds the authenticated OkHttp client and the LogoutUseCase it depends on. The LogoutUseCase
 * goes to a TokenAuthenticator, and an AuthInterceptor gets the token, refresh and moderation use
 * cases. Both are passed to the shared OkHttp factory. reinitialize repeats both steps to swap in
 * fresh instances.
 */
package com.welvono.app

import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import okhttp3.OkHttpClient

class AuthModule(
    val okHttpFactory: DefaultOkHttpFactory,
    val sessionAccessToken: SessionAccessToken,
    val userLocalDataSource: AuthLocalDataSource,
    val deviceInstanceIdRepository: DeviceInstanceIdRepository,
    val forceLogout: ForceLogout,
    val moderationRestrictionUseCase: ModerationRestrictionUseCase,
    val authAppContextUuidRepository: AppContextUuidRepository,
    val appStartUseCase: AppStartUseCase,
    val componentManager: ScopedViewModels,
    val authorizationApi: AuthorizationApi,
    val anonymousLoginUseCase: AnonymousLoginUseCase,
    val refreshTokenUseCase: RefreshTokenUseCase,
) {
    /**
     * Must stay above httpClient: property initializers run top to bottom, and buildAuthHttpClient
     * reads this field while building the authenticator.
     */
    var sessionComponent: LogoutUseCase = LogoutUseCase(
        userLocalDataSource,
        authorizationApi,
        forceLogout,
        authAppContextUuidRepository,
        deviceInstanceIdRepository,
        appStartUseCase,
        anonymousLoginUseCase,
        sessionAccessToken,
        componentManager,
    )

    var httpClient: OkHttpClient = buildAuthHttpClient()

    fun buildAuthHttpClient(): OkHttpClient {
        Logger.logTagAll(AuthModule::class.java.simpleName)
        Logger.logD("buildAuthOkHttpClient")
        val interceptor = AuthInterceptor(
            sessionAccessToken = sessionAccessToken,
            refreshTokenUseCase = refreshTokenUseCase,
            moderationRestrictionUseCase = moderationRestrictionUseCase,
        )
        // The authenticator captures the current sessionComponent, so a client keeps the
        // LogoutUseCase that existed when it was built.
        val authenticator = TokenAuthenticator(userLocalDataSource, sessionComponent, sessionAccessToken, refreshTokenUseCase)
        return okHttpFactory.createDefaultOkHttpClient("PROD", authenticator, listOf(interceptor))
    }

    fun reinitialize() {
        Logger.logTagAll(AuthModule::class.java.simpleName)
        Logger.logD("init")
        sessionComponent = LogoutUseCase(
            userLocalDataSource,
            authorizationApi,
            forceLogout,
            authAppContextUuidRepository,
            deviceInstanceIdRepository,
            appStartUseCase,
            anonymousLoginUseCase,
            sessionAccessToken,
            componentManager,
        )
        // Rebuilt after sessionComponent is replaced so the new authenticator holds the new
        // LogoutUseCase; holders of the old client keep the old one.
        httpClient = buildAuthHttpClient()
    }
}
