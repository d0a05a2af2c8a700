/*
 * Supplies images to Html-parsed text. Each source is loaded through Glide, which is taken from
 * AppInitializer using the owner view's application context. The resulting drawable's bounds are
 * set to its intrinsic width and height.
 */
package com.welvono.app

import android.graphics.drawable.Drawable
import android.text.Html
import androidx.startup.AppInitializer
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideInitializer
import com.welvono.platform.stdlib.SchedulersX
import java.util.concurrent.CompletableFuture

class ViewImageGetter(
    val owner: ShapedTextView
) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable? {
        val appContext = owner.context.applicationContext
        // Using the application context gives an application-level request manager, so the load is
        // not tied to an activity's lifecycle.
        val glide = (AppInitializer.getInstance(appContext)
            .initializeComponent(GlideInitializer::class.java) as Glide).requestManagerRetriever.get(appContext)
        val requestCallable = glide.asDrawable().load(source)

        // submit() starts the load and returns the future target that ImageLoadTask receives.
        val futureTarget = requestCallable.submit()

        // The image is loaded on the IO scheduler; the caller blocks until it is ready.
        return CompletableFuture.supplyAsync(
            ImageLoadTask(futureTarget),
            SchedulersX.IO
        ).thenApply { drawable ->
            drawable.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        }.join()
    }
}
