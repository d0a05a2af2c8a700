/*
 * Lets JavaScript in a WebView call onCloseClicked, which runs onClose.
 */
package com.welvono.app

import android.webkit.JavascriptInterface

internal class WebViewCloseBridge(
    private val onClose: () -> Unit
) {

    @JavascriptInterface
    fun onCloseClicked() {
        onClose.invoke()
    }
}
