/*
 * Builds and installs the process-wide Glide instance as an App Startup component. It fetches the
 * memory cache built by GlideMemoryCacheInitializer and applies logging and default request
 * options. It replaces the loader for GlideUrl to InputStream with one backed by GlideInitCheck's
 * OkHttp client, then installs the result through Glide.init.
 */
package com.bumptech.glide

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.model.GlideUrl
import com.welvono.app.GlideInitCheck
import com.welvono.app.StringFormatter
import java.io.InputStream

class GlideInitializer: Initializer<Any> {

    override fun create(context: Context): Any {
        // App Startup returns the instance it already created for that component, so Glide shares
        // the one DirectAccessMemoryCache.
        val cache = AppInitializer.getInstance(context).initializeComponent(GlideMemoryCacheInitializer::class.java) as MemoryCache
        val builder = GlideBuilder()
        builder.setLogLevel(2)
        builder.setLogRequestOrigins(true)
        builder.setMemoryCache(cache)
        builder.setDefaultRequestOptions(StringFormatter())
        // No Glide modules are passed, so only the settings applied above shape this instance.
        val glide = builder.build(context, emptyList(), null)
        // load InputStreams through the shared OkHttp client
        glide.registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(GlideInitCheck.okHttpClient))
        // install the new instance, tearing down any previous one
        Glide.init(glide)
        return glide
    }

    /**
     * Declaring the cache initializer here makes App Startup create it before this component.
     */
    override fun dependencies(): List<Class<GlideMemoryCacheInitializer>> {
        return listOf(GlideMemoryCacheInitializer::class.java)
    }
}
