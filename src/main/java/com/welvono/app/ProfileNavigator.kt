package com.welvono.app

/**
 * Opens the profile screens: a user's profile, the own profile's bookmarks, edit screen and
 * subscription lists.
 */
interface ProfileNavigator {
    fun openUserProfile(userId: Long)
    fun openEditProfile()
    fun openBookmarks()
    fun toBookmarksFeed(contentId: Long)
    fun openSubscriptionsList(profileId: Long, nickname: String?, isInternalSubscriptions: Boolean, showTabs: Boolean)
    fun navigateBack()
}
