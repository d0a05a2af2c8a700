package com.welvono.platform.uikit

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * An activity-result contract written as create (the intent to start) and parse (the result).
 */
abstract class ResultProxyContract<I, O> : ActivityResultContract<I, O>() {

    abstract fun create(context: Context, input: I): Intent

    abstract fun parse(resultCode: Int, data: Intent?): O

    override fun createIntent(context: Context, input: I): Intent = create(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): O = parse(resultCode, intent)
}
