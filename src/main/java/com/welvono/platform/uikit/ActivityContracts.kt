/*
 * Launches the contract, but on any Throwable runs onError instead, returning null without it.
 */
package com.welvono.platform.uikit

import androidx.activity.result.ActivityResultLauncher

fun <I> ActivityResultLauncher<I>.launchCatching(input: I, onError: (() -> Unit)? = null): Unit? {
    return try {
        launch(input)
    } catch (e: Throwable) {
        onError?.invoke()
    }
}
