package com.welvono.app

import android.graphics.drawable.Drawable
import java.util.concurrent.Future
import java.util.function.Supplier

/** Waits for an image request's drawable (on the thread that runs it). */
class ImageLoadTask(private val future: Future<Drawable>) : Supplier<Drawable> {
    override fun get(): Drawable = future.get()
}
