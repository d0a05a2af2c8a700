package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * Switches the main tabs to the own profile ([markSelected]) and back ([resetTab]); [tabs] tells
 * the tab bar about it.
 */
interface MainTabsNavigationUseCase {
    suspend fun markSelected()
    suspend fun resetTab()
    val tabs: Flow<ProfileState>
}
