/*
 * Asks for download permission once the user is authenticated, then closes the dialog unless the
 * user is still anonymous.
 */
package com.welvono.app

class DownloadButtonAction(private val dialog: FeedShareDialog) {
    suspend fun refreshAndDismiss() {
        dialog.authNavigationUseCase.requireAuth(DownloadButtonRefreshAction(dialog)::requestPermission)
        if (!dialog.authLocalDataSource.isAnonymous()) {
            dialog.dismiss()
        }
    }
}
