package com.welvono.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Holds while the notification-permission step has something to ask: Android 13 or later and
 * POST_NOTIFICATIONS not granted yet.
 */
class NotificationPermissionCondition(private val context: Context) : Condition {
    override fun isMet(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
}
