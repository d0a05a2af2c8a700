package com.welvono.app

import androidx.activity.result.ActivityResultCallback

private class ForwardingResultListener<T>(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : ActivityResultCallback<T> {
    // A Boolean result for KIND_TAKE, a list for any other kind.
    override fun onActivityResult(result: T) {
        // A result whose type doesn't match kind fails the cast with ClassCastException.
        when (kind) {
            KIND_TAKE -> callback(result as Boolean)
            else -> callback(result as List<*>)
        }
    }

    companion object {
        const val KIND_TAKE: Int = 0
    }
}
