/*
 * Creates the DirectAccessMemoryCache as a standalone App Startup component with no prerequisites,
 * so GlideInitializer can fetch that instance.
 */
package com.bumptech.glide

import android.content.Context
import androidx.startup.Initializer

class GlideMemoryCacheInitializer: Initializer<Any> {
    override fun create(context: Context): Any {
        return DirectAccessMemoryCache(context)
    }

    override fun dependencies(): List<Class<Initializer<*>>> {
        return emptyList()
    }
}
