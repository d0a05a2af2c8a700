package com.welvono.app

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

class CacheKeyFactoryImpl : CacheKeyFactory, pm3 {

    /**
     * Memory-cache sources share tz1.a; every other source gets a new g80(300, false) on each
     * call.
     */
    override fun a(dataSource: f00): om3? {
        return if (dataSource == f00.MEMORY_CACHE) {
            tz1.a
        } else {
            g80(300, false)
        }
    }

    /**
     * Keys match ExoPlayer's default factory.
     */
    override fun buildCacheKey(spec: DataSpec): String = CacheKeyFactory.DEFAULT.buildCacheKey(spec)

}
