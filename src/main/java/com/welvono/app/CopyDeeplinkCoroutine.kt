package com.welvono.app

import android.content.ClipData
import android.content.ClipboardManager

internal suspend fun FeedShareDialog.copyDeeplinkToClipboard(content: FeedEntity) {
    val deeplinkData = deeplinkInteractor.createContentDeeplink(content.id)
    // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
    val contentCache = context.getSystemService("clipboard") as ClipboardManager
    contentCache.setPrimaryClip(ClipData.newPlainText("ContentDeeplink", deeplinkData))
    // The dialog closes only after the clip is set.
    dismiss()
}
