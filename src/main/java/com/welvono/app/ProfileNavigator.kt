package com.welvono.app

/**
 * Opens the profile screens inside the tabs ([MainNavigationController]): the own profile's edit
 * screen and bookmarks, and a user's subscription lists.
 */
interface ProfileNavigator {
    fun isRouteAvailable(): Boolean
    fun openEditProfile()
    fun openBookmarks()
    fun openSubscriptionsList(profileId: Long, nickname: String, isInternalSubscriptions: Boolean, showTabs: Boolean)
}
