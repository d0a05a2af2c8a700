package com.welvono.app

/**
 * Opens the given user's profile and records the user profile screen as the source.
 */
internal suspend fun handleOpenProfileCoroutine(
    viewModel: FeedViewModel,
    userId: Long,
) {
    viewModel.profileNavigator.navigate(
        userId = userId,
        prevAttrs = ProfilePrevScreenAttrs(sourceScreen = ScreenName.USER_PROFILE),
        null,
    )
}
