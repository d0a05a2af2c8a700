/*
 * Checks whether the current process is the app's main process by comparing process names.
 */
package com.welvono.app

import android.content.pm.ProcessInfo
import android.content.Context
import androidx.work.Configuration
import androidx.work.Logger.tagWithPrefix

object ProcessUtils {
    @JvmStatic
    fun isMainProcess(context: Context, configuration: Configuration): Boolean {
        // Application.getProcessName requires API level 28 or later.
        val processName = android.app.Application.getProcessName()
        return processName == context.applicationInfo.processName
    }

    private val TAG = tagWithPrefix("ProcessUtils")
}
