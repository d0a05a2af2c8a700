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

    /** A user's profile; the own one selects the profile tab instead. */
    suspend fun openProfile(userId: Long?, prevScreenAttrs: ProfilePrevScreenAttrs? = null, nickName: String? = null)
    suspend fun openUserProfile(userId: Long)
    suspend fun navigateToProfile(userId: Long?, attributes: ProfilePrevScreenAttrs?, nickName: String?)

    /** The feed of the own bookmarks, at the bookmark at [position]. */
    fun toBookmarksFeed(position: Int)
    fun navigateBack()
}
