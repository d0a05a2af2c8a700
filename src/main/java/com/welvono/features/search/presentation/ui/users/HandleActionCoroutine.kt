/*
 * Handles a search-screen subscribe action by subscribing to the user, then logging the change to
 * profile analytics.
 */
package com.welvono.features.search.presentation.ui.users

import com.welvono.app.ProfileAnalytics
import com.welvono.app.ScreenName

internal suspend fun SearchUsersViewModel.handleSubscribe(action: SearchUsersViewModel.Subscribe) {
    subscriptionUseCase.subscribe(action.user)
    // Runs only after subscribe returns, so a thrown failure skips the analytics event.
    profileAnalytics.logSubscriptionChange(
        ProfileAnalytics.AuthorAttributes(
            authorId = action.user.id,
            authorNickname = action.user.nickname,
        ),
        true,
        ScreenName.SEARCH,
    )
}
