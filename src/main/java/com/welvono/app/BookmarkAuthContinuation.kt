/*
 * Runs the dialog's bookmark action through the auth navigation use case, then dismisses the
 * dialog only if the user is logged in afterwards.
 */
package com.welvono.app

class BookmarkAuthContinuation(
    private val dialog: FeedShareDialog
) {
    private inner class BookmarkAuthAction : suspend () -> Unit {
        override suspend fun invoke() {
            dialog.bookmarkThread()
        }
    }

    suspend fun authorizeAndDismiss() {
        dialog.authNavigationUseCase.runAuthorized(BookmarkAuthAction())
        if (dialog.userLocalDataSource.isLoggedIn()) {
            dialog.dismiss()
        }
    }
}
