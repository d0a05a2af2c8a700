/*
 * Bookmarks through runWithAuth, then resets state to Idle only if the user is logged in
 * afterwards.
 */
package com.welvono.app

public suspend fun VideoMenuViewModel.handleSaveToBookmark() {
  this.authNavigationUseCase.runWithAuth({ this.bookmarkVideo() })
  if (this.userLocalDataSource.isLoggedIn()) {
    this.state.value = VideoMenuViewModel.State.Idle
  }
}
