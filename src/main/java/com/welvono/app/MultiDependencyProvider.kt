package com.welvono.app

import com.welvono.platform.stdlib.DeviceInstanceIdRepository

/**
 * The graph's bindings built from six or seven other bindings: the token refresher (the auth
 * module's) and the splash screen's preload view model (2). Each call builds a new object. Only
 * the bindings that the joined screens use are written.
 */
class MultiDependencyProvider private constructor(
    private val providers: List<DependencyProvider<*>>,
    private val id: Int,
) : Provider2<Any> {

    /** The token refresher over the auth module's inputs. */
    constructor(
        module: SessionModule,
        authLocalDataSource: DependencyProvider<*>,
        deviceInstanceIdRepository: DependencyProvider<*>,
        sessionAccessToken: DependencyProvider<*>,
        anonymousLoginUseCase: DependencyProvider<*>,
        basicAuthRepository: DependencyProvider<*>,
        analyticsLoggers: DependencyProvider<*>,
    ) : this(
        listOf(authLocalDataSource, deviceInstanceIdRepository, sessionAccessToken, anonymousLoginUseCase, basicAuthRepository, analyticsLoggers),
        TOKEN_REFRESHER,
    )

    constructor(
        first: DependencyProvider<*>,
        second: DependencyProvider<*>,
        third: DependencyProvider<*>,
        fourth: DependencyProvider<*>,
        fifth: DependencyProvider<*>,
        sixth: DependencyProvider<*>,
        seventh: DependencyProvider<*>,
        id: Int,
    ) : this(listOf(first, second, third, fourth, fifth, sixth, seventh), id)

    override fun get(): Any = when (id) {
        TOKEN_REFRESHER -> RefreshTokenUseCaseImpl(
            providers[0].get() as AuthLocalDataSource,
            providers[1].get() as DeviceInstanceIdRepository,
            providers[2].get() as SessionAccessToken,
            providers[3].get() as AnonymousLoginUseCase,
            providers[4].get() as BasicAuthRepository,
            providers[5].get() as AnalyticsTracker,
        )
        // The replies' preview view model (the splash fragment's map hands it to the replies dialog).
        2 -> FeedRepliesViewModel(
            providers[0].get() as PreviewsPagingCommandUseCase,
            providers[1].get() as FeedPreviewsUseCase,
            providers[2].get() as FakeBlockedUsersUseCase,
            providers[3].get() as MainNavigator,
            providers[4].get() as ProfileNavigator,
            providers[5].get() as RepeatsPreviewAnalytics,
            providers[6].get() as ActiveBottomSheetUseCase,
        )
        else -> throw IllegalStateException("MultiDependencyProvider: binding $id is not joined")
    }

    private companion object {
        const val TOKEN_REFRESHER = -1
    }
}
