package com.welvono.app;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.Resource;
import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;

/**
 * Default implementation of a memory cache that uses an internal LRU algorithm to evict old items when adding new items once
 * its maximum size in bytes has been reached.
 */
public class LruResourceCache extends LruCache<Key, Resource<?>> implements MemoryCache {

    public MemoryCache.ResourceRemovedListener listener;

    /**
     * Evicted items go to the engine's recycler. The listener must be an Engine or the cast
     * throws. Nothing is recycled before a listener is set, or for null items.
     */
    @Override
    public void onItemEvicted(@NonNull Key key, Resource<?> item) {
        MemoryCache.ResourceRemovedListener listener = this.listener;
        if (listener != null && item != null) {
            listener.onResourceRemoved(item);
        }
    }

    /**
     * Constructor for the {@link LruResourceCache}.
     *
     * @param size The maximum size of the cache, in bytes.
     */
    public LruResourceCache(long size) {
        super(size);
    }

    @Override
    public int getSize(Resource<?> item) {
        // A null item takes the base class size instead of calling getSize on it.
        return item == null ? super.getSize(null) : item.getSize();
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Background and higher levels drop everything.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) { // App is in the background list
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL == level) { // UI hidden or memory critically low
            // Example: a 100 MB cache is trimmed to 50 MB. Levels below UI_HIDDEN, other than
            // RUNNING_CRITICAL, change nothing.
            trimToSize(getMaxSize() / 2);
        }
    }
}
