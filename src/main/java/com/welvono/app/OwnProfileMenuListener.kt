/*
 * Turns a tapped popup menu item into exactly one ProfileAction and hands it to the profile
 * fragment's view model through doAction.
 */
package com.welvono.app

import android.view.MenuItem
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel

/**
 * The own profile's popup menu (profile_popup_menu_redesign): each item sends its action to the
 * profile view model.
 */
class OwnProfileMenuListener(
    private val fragment: ProfileFragment,
    private val profile: ProfileChips,
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        // Each of the ten known ids maps to one action object. Any other id returns before
        // doAction, so an unknown item sends nothing.
        val action = when (item.itemId) {
            R.id.share -> ProfileViewModel.ProfileAction.Share
            R.id.bookmarks -> ProfileViewModel.ProfileAction.BookmarksClicked
            R.id.verify -> ProfileViewModel.ProfileAction.Verify
            R.id.debug_menu -> ProfileViewModel.ProfileAction.OpenDebugMenu
            R.id.eula -> ProfileViewModel.ProfileAction.EulaClicked
            R.id.legal_policy -> ProfileViewModel.ProfileAction.LegalPolicy
            R.id.legal_recommender -> ProfileViewModel.ProfileAction.LegalRecommender
            R.id.support -> ProfileViewModel.ProfileAction.Support
            R.id.telegram -> ProfileViewModel.ProfileAction.Telegram
            R.id.logout -> ProfileViewModel.ProfileAction.Logout
            else -> return
        }
        // One action is sent per tap, on the thread that delivered the menu callback.
        fragment.viewModel.doAction(action)
    }
}
