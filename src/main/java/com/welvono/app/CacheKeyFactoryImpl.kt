/*
 * Serves as a Glide drawable transition factory and an ExoPlayer cache key factory.
 */
package com.welvono.app

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class CacheKeyFactoryImpl : CacheKeyFactory, TransitionFactory<Drawable> {

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        // Images from the memory cache appear at once, and all other sources cross-fade over 300
        // ms.
        return if (dataSource == DataSource.MEMORY_CACHE) {
            NoTransition.get()
        } else {
            DrawableCrossFadeTransition(300, false)
        }
    }

    /**
     * Cache keys come unchanged from ExoPlayer's default factory.
     */
    override fun buildCacheKey(spec: DataSpec): String = CacheKeyFactory.DEFAULT.buildCacheKey(spec)

}
