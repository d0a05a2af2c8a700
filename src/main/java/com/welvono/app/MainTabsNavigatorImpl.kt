package com.welvono.app

/**
 * markSelected sends OpenProfile(true) and resetTab sends ClosedProfile. tabs exposes the
 * dataSource directly.
 */
class MainTabsNavigatorImpl(private val mainTabsNavigationRepository: FeedProcessor) : MainTabsNavigationUseCase {
    override suspend fun markSelected() {
        mainTabsNavigationRepository.handle(ProfileState.OpenProfile(true))
    }

    override suspend fun resetTab() {
        mainTabsNavigationRepository.handle(ProfileState.ClosedProfile)
    }

    override val tabs: Flow<ProfileState>
        get() = mainTabsNavigationRepository.dataSource
}
