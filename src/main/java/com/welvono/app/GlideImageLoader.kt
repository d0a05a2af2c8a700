package com.welvono.app

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * Shows the progress bar and hides the retry button, then starts the load. Circle-cropped images
 * bypass both caches, and the view's scale type picks the transform.
 */
fun ImageView.loadImage(
    url: String,
    placeholderRes: Int = 0,
    progressBar: ProgressBar? = null,
    retryButton: ImageView? = null,
    onSuccess: Function0 = NoOpSuccessAction,
    onError: Function0 = NoOpErrorAction,
    circlecrop: Boolean = false,
    forceFit: Boolean = false
) {
    // Progress is shown and retry hidden before the load starts. The callback gets the same two
    // views.
    setVisibilities(progressBar, retryButton, isVisible = true, button = false)
    // Fails fast when the view has no context to resolve a request manager from.
    val viewContext = context ?: throw NullPointerException(
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
    )
    val requestManager = Glide.get(viewContext).requestManagerRetriever.forContext(viewContext)
    var request = ImageRequestBuilder(requestManager.glide, requestManager, Drawable::class.java, requestManager.context)
        .load(url)
        .listener(ViewResultCallback(progressBar, retryButton, onSuccess, onError))
    // Circle-cropped loads skip the memory cache and use DiskCachePolicy.NO_CACHE, so every such
    // load fetches again.
    val cachePolicy = if (circlecrop) {
        request = request.skipMemoryCache(true)
        DiskCachePolicy.NO_CACHE
    } else {
        DiskCachePolicy.DEFAULT
    }
    val cachedRequest = request.diskCacheStrategy(cachePolicy)
    // Only a FIT_CENTER view gets fit-center; every other scale type gets center crop. A
    // placeholder resource wins over forceFit. forceFit shows the current drawable as placeholder,
    // and with neither there is none.
    val scaledRequest = (if (scaleType == ImageView.ScaleType.FIT_CENTER) cachedRequest.scaleOnlyTransform(DownsamplePolicy.FIT_CENTER, FitCenterTransformation(), true) else
        cachedRequest.optionalTransform(DownsamplePolicy.CENTER_CROP, CenterCropTransformation()))
    (if (placeholderRes != 0) scaledRequest.placeholder(placeholderRes) else if (forceFit)
        scaledRequest.placeholder(this.drawable) else scaledRequest).into(this)
}

/**
 * Null views are skipped. isVisible drives the progress bar and button drives the retry button.
 */
fun setVisibilities(progressBar: View?, retryButton: View?, isVisible: Boolean, button: Boolean) {
    progressBar?.visibility = isVisible.toVisibility()
    retryButton?.visibility = button.toVisibility()
}

/**
 * An empty url starts no load. placeholderRes serves as the error image here, not as a loading
 * placeholder.
 */
fun ImageView.loadImageWithCallbacks(
    url: String,
    placeholderRes: Int = 0,
    onError: Function0 = NoOpErrorCallback,
    onSuccess: Function0 = NoOpSuccessCallback
) {
    if (url.length > 0) {
        val viewContext = context ?: throw NullPointerException(
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        val retriever = Glide.get(viewContext).requestManagerRetriever
        // Picks the request manager of the fragment or activity hosting this view
        val requestManager = if (!ThreadUtil.isOnBackgroundThread()) {
            if (context == null) {
                throw NullPointerException("Unable to obtain a request manager for a view without a Context")
            }
            // With no hosting activity the load falls back to the application context.
            val activity: Activity? = ImageRequestRetriever.findActivity(context)
            if (activity != null) {
                if (activity is FragmentHostActivity) {
                    retriever.tempViewToSupportFragment.clear()
                    // The retriever's scratch map is cleared before and after use, so it never
                    // holds views past this call.
                    ImageRequestRetriever.findAllSupportFragmentsWithViews(
                        activity.supportFragmentManager.fragments,
                        retriever.tempViewToSupportFragment
                    )
                    val content = activity.findViewById<View>(android.R.id.content)
                    var fragment: Fragment? = null
                    var current: View = this
                    // Walks up from this view to the nearest view that owns a fragment. It stops
                    // at the content root or at a non-View parent.
                    while (current != content) {
                        fragment = retriever.tempViewToSupportFragment.getOrDefault(current, null)
                        if (fragment != null || current.parent !is View) {
                            break
                        }
                        current = current.parent as View
                    }
                    retriever.tempViewToSupportFragment.clear()
                    if (fragment != null) {
                        val fragmentContext = fragment.context ?: throw NullPointerException(
                            "You cannot start a load on a fragment before it is attached or after it is destroyed"
                        )
                        if (ThreadUtil.isOnBackgroundThread()) {
                            retriever.forContext(fragmentContext.applicationContext)
                        } else {
                            if (fragment.activity != null) {
                                fragment.activity
                                retriever.frameWaiter.register()
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            retriever.supportFragmentGet(fragmentContext, childFragmentManager, fragment, fragment.isVisible)
                        }
                    } else {
                        // No fragment owns the view, so the request follows the activity.
                        retriever.forFragmentActivity(activity)
                    }
                } else {
                    retriever.tempViewToFragment.clear()
                    ImageRequestRetriever.findAllFragmentsWithViews(activity.fragmentManager, retriever.tempViewToFragment)
                    val content = activity.findViewById<View>(android.R.id.content)
                    var fragment: android.app.Fragment? = null
                    var current: View = this
                    while (current != content) {
                        fragment = retriever.tempViewToFragment.getOrDefault(current, null)
                        if (fragment != null || current.parent !is View) {
                            break
                        }
                        current = current.parent as View
                    }
                    retriever.tempViewToFragment.clear()
                    if (fragment == null) {
                        retriever.forActivity(activity)
                    } else {
                        // A framework fragment not attached to an activity cannot take a load.
                        if (fragment.activity == null) {
                            throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                        }
                        if (!ThreadUtil.isOnBackgroundThread()) {
                            if (fragment.activity != null) {
                                fragment.activity
                                retriever.frameWaiter.register()
                            }
                            val childFragmentManager = fragment.childFragmentManager
                            retriever.fragmentGet(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                        } else {
                            retriever.forContext(fragment.activity.applicationContext)
                        }
                    }
                }
            } else {
                retriever.forContext(context.applicationContext)
            }
        } else {
            // Off the main thread, requests always use the application context.
            retriever.forContext(context.applicationContext)
        }
        val request = ImageRequestBuilder(requestManager.glide, requestManager, Drawable::class.java, requestManager.context)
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
        // With an empty url only the placeholder, if any, is shown.
        if (placeholderRes != 0) setImageResource(placeholderRes)
    }
}
