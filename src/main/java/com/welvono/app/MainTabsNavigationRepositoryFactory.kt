package com.welvono.app

/**
 * Builds the main tabs' navigation state (the tab bar's channel), which MainTabsNavigatorImpl
 * serves as MainTabsNavigationUseCase. The graph takes the one INSTANCE.
 */
class MainTabsNavigationRepositoryFactory : Provider2<MainTabsNavigationRepository> {

    override fun get(): MainTabsNavigationRepository = MainTabsNavigationRepository()

    object InstanceHolder {
        @JvmField
        val INSTANCE = MainTabsNavigationRepositoryFactory()
    }
}
