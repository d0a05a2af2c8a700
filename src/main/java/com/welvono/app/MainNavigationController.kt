package com.welvono.app

class MainNavigationController(
    private val authLocalDataSource: AuthLocalDataSource,
    private val mainTabsNavigationUseCase: MainTabsNavigationUseCase,
    private val router: TabNavigator
) : ProfileNavigator {

    override fun isRouteAvailable(): Boolean {
        return router.isAvailable
    }

    override fun openMainScreen() {
        router.navigate(ScreenWrapper(ScreenFragmentFactory(3)))
    }

    override fun openStartScreen() {
        router.navigate(ScreenWrapper(StartFragmentFactory()))
    }

    override suspend fun openChatScreen(
        userId: Long?,
        prevScreenType: ProfilePrevScreenType?,
        nickName: String?
    ) {
        // With no auth user and a null userId both sides are null, so the own profile opens.
        val authUserId = authLocalDataSource.getAuthUser()?.id
        if (authUserId == userId) {
            mainTabsNavigationUseCase.openOwnProfile()
        } else {
            router.navigate(ScreenWrapper(ChatFragmentFactory(userId, prevScreenType, nickName, false)))
        }
    }

    override fun openNicknameScreen(
        userId: Long,
        nickname: String,
        showSubscribers: Boolean,
        showBackButton: Boolean
    ) {
        router.navigate(
            ScreenWrapper(
                SubscriptionsFragmentFactory(
                    userId,
                    nickname,
                    showSubscribers,
                    showBackButton
                )
            )
        )
    }
}
