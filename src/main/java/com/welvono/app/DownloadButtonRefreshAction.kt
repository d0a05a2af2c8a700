/*
 * Wraps the dialog's static download-permission request as a suspend method reference for auth
 * gating.
 */
package com.welvono.app

class DownloadButtonRefreshAction(private val dialog: FeedShareDialog) {
    suspend fun requestPermission() = FeedShareDialog.requestDownloadPermission(dialog)
}
