package com.welvono.app

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.TransitionFactory

/** Holds the target of an image request, set once the request is started. */
class TargetHolder<T> {
    var target: T? = null
}

/** Logs a failed image load with the url and the target it was meant for; Glide then shows the error. */
class ImageRequestListener(private val holder: TargetHolder<Any>) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Logger.tag("ImageLoader").warn("load of %s into %s failed: %s", model, holder.target, e?.message)
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false
}

/** The cross-fade a loaded image appears with. */
class ImageTransitionFactory : TransitionFactory<Drawable> by DrawableCrossFadeFactory.Builder().build()

/** The transition options of an image request; factory sets the transition it runs. */
class DrawableTransition : com.bumptech.glide.TransitionOptions<DrawableTransition, Drawable>() {
    var factory: TransitionFactory<in Drawable>? = null
        set(value) {
            field = value
            if (value != null) transition(value)
        }
}
