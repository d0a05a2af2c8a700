package com.bumptech.glide

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import com.welvono.app.GlideInitCheck
import com.welvono.app.StringFormatter
import com.welvono.app.op1
import java.io.InputStream

class GlideInitializer: Initializer<Any> {

    override fun create(context: Context): Any {
        // androidx.startup returns the instance it already created for this initializer, so Glide
        // gets the same cache object that GlideMemoryCacheInitializer made.
        val cache = AppInitializer.getInstance(context).initializeComponent(GlideMemoryCacheInitializer::class.java) as op1
        val builder = b()
        builder.l = 2
        builder.b.a.put(b.d::class.java, b.d())
        builder.f = cache
        builder.m = StringFormatter()
        val glide = builder.a(context)
        // load InputStreams through the shared OkHttp client
        glide.e.i(InputStream::class.java, com.bumptech.glide.integration.okhttp3.a.a(GlideInitCheck.baseOkHttpClient))
        // install the new instance, tearing down any previous one
        synchronized(a::class.java) {
            if (a.j != null) {
                a.c()
            }
            a.j = glide
        }
        return glide
    }

    /**
     * Listing the cache initializer makes androidx.startup run it before create().
     */
    override fun dependencies(): List<Class<GlideMemoryCacheInitializer>> {
        return listOf(GlideMemoryCacheInitializer::class.java)
    }
}
