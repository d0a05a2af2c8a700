/*
 * Authenticates with a download on success, then sets State.Idle if the user is logged in.
 */
package com.welvono.app

internal suspend fun VideoMenuViewModel.handleDownloadStraight() {
    authNavigationUseCase.authenticate(
        onAuthenticated = { downloadWithPermission() },
    )

    if (userLocalDataSource.isLoggedIn()) {
        mutableState.value = VideoMenuViewModel.State.Idle
    }
}
