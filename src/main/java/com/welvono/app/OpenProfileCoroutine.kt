/*
 * Opens the item's profile id through the owner's profile navigator, tagged with USER_PROFILE as
 * source.
 */
package com.welvono.app

class OpenProfileCoroutine(private val owner: ProfileBookmarkViewModel, private val item: ProfileBookmarkViewModel.OpenProfile) {
    suspend fun openProfile() {
        val openProfile = item
        val id = openProfile.id
        owner.profileNavigator.openProfile(id, ProfileOpenParams(ProfileSource.USER_PROFILE, 6), null)
    }
}
