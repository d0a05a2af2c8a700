/*
 * Navigates to the given user's profile, recording the user profile screen as the source.
 */
package com.welvono.app

internal suspend fun handleOpenProfileCoroutine(
    viewModel: FeedViewModel,
    userId: Long,
) {
    viewModel.profileNavigator.navigateToProfile(
        userId = userId,
        attributes = ProfilePrevScreenAttrs(sourceType = ScreenName.USER_PROFILE),
        null,
    )
}
