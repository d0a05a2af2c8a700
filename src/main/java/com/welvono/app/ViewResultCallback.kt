package com.welvono.app

import android.view.View

/**
 * Either view may be null. Both callbacks are invoked on the calling thread.
 */
class ViewResultCallback<T>(
    private val view: View?,
    private val otherView: View?,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) : ResultCallback<T> {

    override fun onResult(result: T) {
        // Views are updated before the callback runs, so they change even if the callback throws.
        setVisibilities(view, otherView, false, false)
        try {
            onSuccess()
        } catch (e: Exception) {
            // Callback failures are ignored.
        }
    }

    override fun onFailure(error: ResultError?) {
        setVisibilities(view, otherView, false, true)
        try {
            onError()
        } catch (e: Exception) {
            // Callback failures are ignored.
        }
    }
}
