/*
 * Opens the profile of the action's user, recording the search screen as the previous-screen
 * source and passing null as the last argument.
 */
package com.welvono.features.search.presentation.ui.users

import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ScreenName

internal suspend fun SearchUsersViewModel.handleOpenProfile(action: SearchUsersViewModel.OpenProfile) {
    profileNavigator.openProfile(
        userId = action.userId,
        prevScreenAttrs = ProfilePrevScreenAttrs(
            sourceType = ScreenName.SEARCH,
        ),
        null,
    )
}
