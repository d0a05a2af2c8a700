/*
 * Builds a deeplink from the content's id, places it on the system clipboard as plain text, then
 * dismisses the share dialog.
 */
package com.welvono.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

internal suspend fun FeedShareDialog.copyDeeplinkToClipboard(content: FeedEntity) {
    val deeplinkData = deeplinkInteractor.createContentDeeplink(content.id)
    val contentCache = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    contentCache.setPrimaryClip(ClipData.newPlainText("ContentDeeplink", deeplinkData))
    // Dismissal comes after the clip is set, so an exception from either earlier call leaves the
    // dialog open.
    dismiss()
}
