/*
 * Glide request listener that passes both views to setVisibilities and then runs the success or
 * error lambda, ignoring any Exception that lambda throws.
 */
package com.welvono.app

import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ViewResultCallback<T>(
    private val view: View?,
    private val otherView: View?,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) : RequestListener<T> {

    override fun onResourceReady(result: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        setVisibilities(view, otherView, false, false)
        try {
            onSuccess()
        } catch (e: Exception) {
            // Callback failures are ignored.
        }
        // Returning false leaves Glide's default handling in place, so the target still receives
        // the resource.
        return false
    }

    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        // The only difference from the success path is the true fourth argument passed to
        // setVisibilities.
        setVisibilities(view, otherView, false, true)
        try {
            onError()
        } catch (e: Exception) {
            // Callback failures are ignored.
        }
        return false
    }
}
