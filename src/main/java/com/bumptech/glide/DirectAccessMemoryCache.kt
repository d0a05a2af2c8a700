/*
 * Keeps a Glide LRU resource cache, sized for twenty screens of images, alongside a separate
 * URL-keyed map of resources that callers read directly. getCachedDrawable looks a URL up in that
 * map and unwraps its resource as a BitmapDrawable. It nulls out any entry whose bitmap is already
 * recycled, so later reads of that URL return null.
 */
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator

/**
 * Multipliers of 1 let the calculator's cap reach the app's full memory class, on low-memory
 * devices too; only the resulting memory cache size is passed to the LRU.
 */
class DirectAccessMemoryCache(context: Context) : LruResourceCache(
    MemorySizeCalculator.Builder(context)
        .setMemoryCacheScreens(20f)
        .setBitmapPoolScreens(10f)
        .setMaxSizeMultiplier(1f)
        .setLowMemoryMaxSizeMultiplier(1f)
        .build()
        .memoryCacheSize
        .toLong()
) {
    /**
     * Kept apart from the LRU's own storage; a null value marks a URL whose bitmap was found
     * recycled, while the key itself stays in the map.
     */
    val cacheEntries = HashMap<String, Resource<*>?>()

    // Returns null when url has no entry, its value is null or its resource is no bitmap drawable.
    fun getCachedDrawable(url: String): BitmapDrawable? {
        val value = cacheEntries[url]
        return run {
            if (value != null) {
                val drawable: BitmapDrawable?
                val candidate = value.get() as? BitmapDrawable
                if (candidate != null) {
                    if (candidate.bitmap.isRecycled) { // it has been released elsewhere!!
                        // Later lookups of this URL then end at the null check above without
                        // touching the resource again.
                        cacheEntries[url] = null
                        drawable = null
                    } else {
                        drawable = candidate
                    }
                } else {
                    drawable = null
                }
                drawable
            } else {
                null
            }
        }
    }
}
