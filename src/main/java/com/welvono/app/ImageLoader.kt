/*
 * Loads images into image views, with a default avatar for a null or empty address. Content, file,
 * http and https addresses go through Glide, whose instance and direct-access memory cache come
 * from androidx.startup initializers. A cached drawable is shown at once; otherwise a request with
 * a listener, optional blur and a custom transition is attached to the view. Other schemes go to
 * setImageURI.
 */
package com.welvono.app

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.DirectAccessMemoryCache
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideInitializer
import com.bumptech.glide.GlideMemoryCacheInitializer
import com.bumptech.glide.util.Util
import androidx.startup.AppInitializer as StartupAppInitializer
import com.welvono.platform.stdlib.getApplication
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.transformation.BlurTransformation
import java.util.Locale

@JvmField
val SCHEMES = arrayOf("content", "file", "https", "http")

fun AppCompatImageView.loadUri(uri: Uri?, w: Int, h: Int) {
    if (uri != null && uri.toString().isNotEmpty()){
        loadImage(uri, w, h)
    } else {
        setImageResource(R.drawable.default_profile_avatar)
    }
}

fun AppCompatImageView.loadString(raw: String?, w: Int, h: Int) =
    loadUri(if (raw.isNullOrEmpty()) null else Uri.parse(raw), w, h)

fun ImageView.loadImage(
    uri: Uri,
    width: Int = 0,
    height: Int = 0,
    blurred: Boolean = false
) {
    // lowercase(Locale.US) makes HTTPS match too; a null scheme is not in the array and takes the
    // setImageURI branch.
    if (uri.scheme?.lowercase(Locale.US) in SCHEMES) {
        val imgUri = if (width != 0 && height != 0) {
            // Both sizes must be nonzero; 100 and 200 give uri?width=100&height=200&fit=bounds.
            Uri.parse("$uri?width=$width&height=$height&fit=bounds")
        } else uri
        val application = context.getApplication()
        val url = imgUri.toString()
        // The listener gets the holder before any target exists; the target returned by into() is
        // stored in it last.
        val targetHolder = TargetHolder<Any>()
        val listener = ImageRequestListener(targetHolder)
        val requestManager = (StartupAppInitializer.getInstance(application)
            .initializeComponent(GlideInitializer::class.java) as Glide)
            .requestManagerRetriever.get(application)
        val memoryCache = StartupAppInitializer.getInstance(application)
            .initializeComponent(GlideMemoryCacheInitializer::class.java) as DirectAccessMemoryCache
        val cachedDrawable = memoryCache.getCachedDrawable(url)
        if (cachedDrawable != null) {
            setImageDrawable(cachedDrawable)
        } else {
            val request = requestManager.asDrawable().load(url)
            Util.assertMainThread()
            val withListener = request.listener(listener)
            val styled = if (blurred) {
                withListener.transform(BlurTransformation(35, 9))
            } else withListener
            val transitionFactory = ImageTransitionFactory()
            val transition = DrawableTransition()
            transition.factory = transitionFactory
            targetHolder.target = styled.transition(transition).into(this)
        }
    } else {
        setImageURI(uri)
    }
}
