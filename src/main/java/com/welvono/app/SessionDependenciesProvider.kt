/*
 * Assembles a new AuthModule on each get call by pulling a value from each of its twelve
 * dependency providers. Three providers are untyped, so their values are cast to
 * ModerationRestrictionUseCase, AppStartUseCase and ScopedViewModels, and a provider returning
 * another type throws ClassCastException. All values are fetched in field order before the
 * constructor runs, so a failing provider stops construction.
 */
package com.welvono.app

import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.stdlib.DeviceInstanceIdRepository

class SessionDependenciesProvider(
    private val networkFetcher: CoreModule,
    private  val sessionAccessTokenProvider: DependencyProvider<SessionAccessToken>,
    private  val authLocalDataSourceProvider: DependencyProvider<AuthLocalDataSource>,
    private  val deviceInstanceIdRepositoryProvider: DependencyProvider<DeviceInstanceIdRepository>,
    private  val forceLogoutProvider: DependencyProvider<ForceLogout>,
    private  val moderationRestrictionUseCaseProvider: DependencyProvider<*>,
    private  val authAppContextUuidRepositoryProvider: DependencyProvider<AppContextUuidRepository>,
    private  val appStartUseCaseProvider: DependencyProvider<*>,
    private  val defaultOkHttpFactoryProvider: DependencyProvider<DefaultOkHttpFactory>,
    private  val anonymousLoginUseCaseProvider: DependencyProvider<AnonymousLoginUseCase>,
    private  val authorizationApiProvider: DependencyProvider<AuthorizationApi>,
    private  val refreshTokenUseCaseProvider: DependencyProvider<RefreshTokenUseCase>,
    private val componentManagerProvider: DependencyProvider<*>,
) : Provider2<Any> {
    override fun get(): Any {

            val sessionAccessToken= sessionAccessTokenProvider.get()
            val authLocalDataSource= authLocalDataSourceProvider.get()
            val deviceInstanceIdRepository= deviceInstanceIdRepositoryProvider.get()
            val forceLogout= forceLogoutProvider.get()
            val moderationRestrictionUseCase= moderationRestrictionUseCaseProvider.get() as ModerationRestrictionUseCase
            val authAppContextUuidRepository= authAppContextUuidRepositoryProvider.get()
            val appStartUseCase= appStartUseCaseProvider.get() as AppStartUseCase
            val defaultOkHttpFactory= defaultOkHttpFactoryProvider.get()
            val anonymousLoginUseCase= anonymousLoginUseCaseProvider.get()
            val authorizationApi= authorizationApiProvider.get()
            val refreshTokenUseCase= refreshTokenUseCaseProvider.get()
            val componentManager= componentManagerProvider.get() as ScopedViewModels
            // Arguments are positional and must follow AuthModule's own parameter order, which
            // differs from this class's fields: the OkHttp factory comes first, componentManager
            // sits between appStartUseCase and authorizationApi, and authorizationApi precedes
            // anonymousLoginUseCase.
            return AuthModule(
                                    defaultOkHttpFactory,
                                      sessionAccessToken,
                                      authLocalDataSource,
                                      deviceInstanceIdRepository,
                                      forceLogout,
                                      moderationRestrictionUseCase,
                                      authAppContextUuidRepository,
                                      appStartUseCase,
                componentManager,





                authorizationApi,
                anonymousLoginUseCase,




                refreshTokenUseCase

            )

    }
}
