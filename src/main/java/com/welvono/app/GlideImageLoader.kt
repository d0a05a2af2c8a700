/*
 * Glide-based ImageView extensions that start a drawable request for a URL and pass its outcome to
 * success and error callbacks through ViewResultCallback. loadImage also drives an optional
 * progress bar and retry button, chooses cache and scaling per call and picks a placeholder.
 * loadImageWithCallbacks starts no request for an empty URL.
 */
package com.welvono.app

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun ImageView.loadImage(
    url: String,
    placeholderRes: Int = 0,
    progressBar: ProgressBar? = null,
    retryButton: ImageView? = null,
    onSuccess: Function0<Unit> = NoOpSuccessAction,
    onError: Function0<Unit> = NoOpErrorAction,
    circlecrop: Boolean = false,
    forceFit: Boolean = false
) {
    // Puts the progress bar in its visible state and the retry button in its hidden state before
    // the load starts.
    setVisibilities(progressBar, retryButton, isVisible = true, button = false)
    val viewContext = context ?: throw NullPointerException(
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
    )
    // The request manager comes from the view's context here, not from the view itself as in
    // loadImageWithCallbacks.
    val requestManager = Glide.get(viewContext).requestManagerRetriever.get(viewContext)
    var request = requestManager.asDrawable()
        .load(url)
        .listener(ViewResultCallback(progressBar, retryButton, onSuccess, onError))
    // Circle-cropped loads skip the memory cache and use DiskCacheStrategy.NONE, so every such
    // load fetches again.
    val cachePolicy = if (circlecrop) {
        request = request.skipMemoryCache(true)
        DiskCacheStrategy.NONE
    } else {
        DiskCacheStrategy.AUTOMATIC
    }
    val cachedRequest = request.diskCacheStrategy(cachePolicy)
    // Views set to FIT_CENTER get fitCenter, and every other scale type gets optionalCenterCrop.
    val scaledRequest = (if (scaleType == ImageView.ScaleType.FIT_CENTER) cachedRequest.fitCenter() else
        cachedRequest.optionalCenterCrop())
    (if (placeholderRes != 0) scaledRequest.placeholder(placeholderRes) else if (forceFit)
        scaledRequest.placeholder(this.drawable) else scaledRequest).into(this)
}

/**
 * Null views are skipped, so callers may pass only one of the two.
 */
fun setVisibilities(progressBar: View?, retryButton: View?, isVisible: Boolean, button: Boolean) {
    progressBar?.visibility = isVisible.toVisibility()
    retryButton?.visibility = button.toVisibility()
}

fun ImageView.loadImageWithCallbacks(
    url: String,
    placeholderRes: Int = 0,
    onError: Function0<Unit> = NoOpErrorCallback,
    onSuccess: Function0<Unit> = NoOpSuccessCallback
) {
    if (url.length > 0) {
        val viewContext = context ?: throw NullPointerException(
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        val retriever = Glide.get(viewContext).requestManagerRetriever
        // Picks the request manager of the fragment or activity hosting this view; off the main
        // thread, or with no hosting activity, it is the application's.
        val requestManager = retriever.get(this)
        val request = requestManager.asDrawable()
            .load(url)
        (if (placeholderRes != 0) request
            .error(placeholderRes) else request)
            .listener(
                ViewResultCallback(
                    null,
                    null,
                    onSuccess,
                    onError
                )
            ).into(this)
    } else {
        // An empty URL starts no request: the view shows placeholderRes when one is given and
        // otherwise keeps its current image.
        if (placeholderRes != 0) setImageResource(placeholderRes)
    }
}
