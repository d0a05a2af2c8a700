/*
 * Turns profile-related navigation requests into router calls, wrapping each destination factory
 * in a ScreenWrapper. Both profile entry points delegate to openProfile, which first compares the
 * requested id with the stored auth user.
 */
package com.welvono.app

class MainNavigationController(
    private val authLocalDataSource: AuthLocalDataSource,
    private val mainTabsNavigationUseCase: MainTabsNavigationUseCase,
    private val router: TabNavigator
) : ProfileNavigator {

    override fun isRouteAvailable(): Boolean {
        return router.isAvailable
    }

    override fun openEditProfile() {
        router.navigate(ScreenWrapper(ScreenFragmentFactory(3)))
    }

    override fun openBookmarks() {
        router.navigate(ScreenWrapper(StartFragmentFactory()))
    }

    override suspend fun openProfile(
        userId: Long?,
        prevScreenType: ProfilePrevScreenAttrs?,
        nickName: String?
    ) {
        val authUserId = authLocalDataSource.user?.id
        // Self check: with auth user 42, openProfile(42) only marks the tab selected, while
        // openProfile(7) pushes a profile screen. If no user is stored and userId is null, the ids
        // also match and no screen is pushed.
        if (authUserId == userId) {
            mainTabsNavigationUseCase.markSelected()
        } else {
            router.navigate(ScreenWrapper(ProfileScreen(userId, prevScreenType, nickName, false)))
        }
    }

    override fun openSubscriptionsList(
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

    /**
     * Passes a null attribute and a null nickname, so the same self check applies.
     */
    override suspend fun openUserProfile(userId: Long) = openProfile(userId, null, null)

    override suspend fun navigateToProfile(userId: Long?, attributes: ProfilePrevScreenAttrs?, nickName: String?) =
        openProfile(userId, attributes, nickName)

    override fun toBookmarksFeed(position: Int) {
        router.navigate(ScreenWrapper(BookmarksFeedScreen(position)))
    }

    override fun navigateBack() = router.exit()
}
