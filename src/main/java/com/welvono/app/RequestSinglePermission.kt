/*
 * Activity result contract that asks for one runtime permission and yields whether it was granted.
 * getSynchronousResult returns true without launching anything when the permission is already
 * held. Otherwise createIntent wraps the single permission in the request intent, and parseResult
 * reads the grant array that comes back.
 */
package com.welvono.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

class RequestSinglePermission : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): ActivityResultContract.SynchronousResult<Boolean>? {
        return if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            ActivityResultContract.SynchronousResult(true)
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // A null intent, a non-OK result code or a missing grant array all give false; with one
        // permission requested, any() just checks that single entry.
        return grantResults?.any { it == PackageManager.PERMISSION_GRANTED } == true
    }
}
