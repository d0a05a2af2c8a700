/*
 * Routes a click to the fragment's bookmarks view model: index 0 sends Back and any other index
 * sends ShowMainTabs, so one listener class serves several buttons.
 */
package com.welvono.app

import android.view.View
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment

class BookmarkClickListener(
    private val fragment: ProfileBookmarksFragment,
    private val buttonIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (buttonIndex) {
            0 -> {
                fragment
                    .viewModel
                    .doAction(BookmarksViewModel.Action.Back);
            }

            else -> {
                fragment
                    .viewModel
                    .doAction(BookmarksViewModel.Action.ShowMainTabs);
            }
        }
    }
}
