/*
 * Forwards tab navigation to the repository as ProfileState values. markSelected sends
 * OpenProfile(true), resetTab sends ClosedProfile, and tabs exposes the repository's dataSource
 * flow unchanged.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class MainTabsNavigatorImpl(private val mainTabsNavigationRepository: FeedProcessor) : MainTabsNavigationUseCase {
    override suspend fun markSelected() {
        mainTabsNavigationRepository.handle(ProfileState.OpenProfile(true))
    }

    override suspend fun resetTab() {
        mainTabsNavigationRepository.handle(ProfileState.ClosedProfile.INSTANCE)
    }

    override val tabs: Flow<ProfileState>
        get() = mainTabsNavigationRepository.dataSource
}
