package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.welvono.app.lr2
import com.welvono.app.oe1
import com.welvono.app.pe0
import com.welvono.app.qp1
import com.welvono.app.xj1

class DirectAccessMemoryCache(context: Context) : xj1(
    qp1(qp1.a(context).apply {
        d = 20f
        e = 10f
        f = 1f
        g = 1f
    }).b
) {
    val cacheEntries = HashMap<String, lr2<*>?>()

    // Returns null when url has no entry, its value is null or not a pe0, or its c is not an oe1.
    fun getCachedDrawable(url: String): BitmapDrawable? {
        val value = cacheEntries[url]
        return run {
            if (value != null) {
                val `as` = value as? pe0<*>
                val wrapped = `as`?.c as oe1?
                val drawable: BitmapDrawable?
                if (wrapped != null) {
                    val candidate = BitmapDrawable(wrapped.a, wrapped.b.get())
                    // A recycled bitmap can't be drawn, so the entry is set to null; later calls
                    // for this url return null without building a drawable.
                    if (candidate.bitmap.isRecycled) { // it has been released elsewhere!!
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
