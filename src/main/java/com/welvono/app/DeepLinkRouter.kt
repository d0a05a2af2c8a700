package com.welvono.app

import android.os.Bundle

/**
 * Opens the screen that a push's or a link's extras name (url, pushNotificationType, dataString,
 * extra).
 */
interface DeepLinkRouter {
    suspend fun handleDeepLink(extras: Bundle?)
}
