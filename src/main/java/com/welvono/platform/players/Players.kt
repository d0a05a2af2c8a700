/*
 * Hands out video players for playlist strings while reusing a bounded set of player instances.
 * Each playlist string is parsed once into media items and remembered. An LRU cache maps each item
 * list to a player taken from a pool, and when a player leaves the cache it is emptied and
 * returned to the pool. Players built by the pool share the items map. close shuts the cache
 * before the pool, since the cache's removal step hands players back to the pool.
 */
package com.welvono.platform.players

import android.content.Context
import android.view.Surface
import com.welvono.platform.stdlib.CloseableLruCache
import com.welvono.platform.xcore.CloseablePool
import com.welvono.platform.xcore.createPool
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import timber.log.Timber
import java.io.Closeable
import java.util.IdentityHashMap

public class Players private constructor(configFactory: () -> PlayerConfig) : Closeable {
    public constructor(context: Context, dataSourceConfig: DataSourceConfig): this({ PlayerConfig(context, dataSourceConfig) } )

    /**
     * Keys compare by reference, so a playlist string that is equal but a different instance
     * misses here and is parsed again.
     */
    private val urls = IdentityHashMap<String, List<MediaItem>>()
    private val items = IdentityHashMap<List<MediaItem>, List<MediaSource>>()
    private val config = configFactory()
    private val pool: CloseablePool<Player> = CloseablePool(
        { config.poolSize.createPool(config.poolSync) },
        { PoolPlayer(config.context, config.renderers, config.sources, config.load, config.tracks, config.bandwidth, items).cached() },
        Player::release,
    )
    // Players borrowed from the pool, keyed by playlist; evicted players are emptied and returned to the pool
    private val cache: CloseableLruCache<List<MediaItem>, Player> = CloseableLruCache(
        config.poolSize,
        { mediaItems ->
            pool.acquire().apply {
                // Passing true resets the playback position, so a reused player does not carry
                // over the previous playlist's position.
                setMediaItems(mediaItems, true)
                Timber.tag(javaClass.simpleName)
                Timber.d(hashCode().let { hash -> "Players player hash = $hash, mediaItems = ${mediaItems.map { (it.localConfiguration?.uri?.toString()).orEmpty() }.toPlaylist()}" })
            }
        },
        { it.removeMediaItems(0, it.mediaItemCount); pool.release(it) },
    )

    private fun getMediaItems(id: String): List<MediaItem> {
        return id.fromPlaylist().map { url -> MediaItem.fromUri(url) }
    }

    override fun close() {
        cache.close()
        pool.close()
        items.clear()
        urls.clear()
    }
    fun provide(surface: Surface, url: String): ForwardingPlayer {
        return url.let { urls.computeIfAbsent(it) { getMediaItems(it) } }
            .let { mediaItems -> cache.player(mediaItems, surface) }
    }
    fun stopAllPlayers() {
        // Walks the lists in the map the pooled players share. Only lists the cache still holds
        // yield a player, which is paused and detached from its surface.
        for (key in items.keys) {
            cache.get(key)?.apply {
                pause()
                playWhenReady = false
                clearVideoSurface()
            }
        }
    }
}
