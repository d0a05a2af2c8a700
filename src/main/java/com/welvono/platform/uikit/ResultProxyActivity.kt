/*
 * Forwards an Intent received in its EXTRA_INTENT extra. It launches that Intent for a result,
 * copies the result code and data back as its own result, then finishes. Without the extra, or
 * when launchCatching takes its fallback block, it finishes with RESULT_CANCELED.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class ResultProxyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent
        }

        if (intent == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Registered on every onCreate, before the activity starts, so a result that arrives after
        // recreation still reaches this callback.
        val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            setResult(result.resultCode, result.data)

            finish()
        }

        // Launching only on first creation stops a recreated proxy from starting the target a
        // second time.
        if (savedInstanceState == null) {
            resultLauncher.launchCatching(intent) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    class PlainContract : ActivityResultContract<Intent, Intent?>() {
        override fun createIntent(context: Context, input: Intent): Intent = input

        override fun parseResult(resultCode: Int, intent: Intent?) = intent
    }
}
