/*
 * Suspends while requesting write access to external storage and returns whatever the permission
 * helper returns.
 */
package com.welvono.app

import android.Manifest
import com.welvono.platform.xcore.requestPermission

class ProcessDownloadPermissionRequest {
    suspend operator fun invoke() =
        requestPermission(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
}
