/*
 * Finds data for a load in the disk cache by walking the given source keys in order and looking
 * each up under the helper's signature. On the first hit it asks the loader registry for model
 * loaders for the cached file and tries them one by one. It starts the first loader whose load
 * data the helper's registry accepts, with itself as the callback. Results go to the generator
 * callback tagged as DATA_DISK_CACHE. The key and loader indexes persist between calls, so a later
 * startNext resumes where the last one stopped.
 */
package com.welvono.app;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public final class DiskCacheFetcher implements FetcherGenerator, ResourceFetcher.ReadyCallback<Object>
{
    public final FetcherGenerator.Callback callback;
    public CacheKey currentSourceKey;

    public volatile ResourceLoader.LoadRequest<?> loadData;
    public final List<CacheKey> cacheKeys;
    public List<ResourceLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public File cacheFile;
    /**
     * Starts at -1 so the first increment in startNext reads key 0.
     */
    public int sourceIndex = -1;
    public final DecodeSettings<?> helper;
    public DiskCacheFetcher(List<CacheKey> keys, DecodeSettings<?> helper, FetcherGenerator.Callback cb) {
        cacheKeys = keys;
        this.helper = helper;
        callback = cb;
    }

    @Override
    public boolean startNext() {
        try {
            while (true) {
                // Loaders left over from an earlier hit are tried before advancing to another key;
                // an empty loader list fails this test and moves straight on.
                if (modelLoaders != null && modelLoaderIndex < modelLoaders.size()) {
                    loadData = null;
                    boolean started = false;

                    while (!started && modelLoaderIndex < modelLoaders.size()) {
                        ResourceLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                        DecodeSettings<?> helper = this.helper;
                        loadData = modelLoader.buildLoadData(cacheFile, helper.width, helper.height, helper.options);
                        // A loader is used only if it built load data and the registry returns
                        // non-null for its fetcher's data class; otherwise the next loader is
                        // tried.
                        if (loadData != null && helper.registry(loadData.fetcher.getDataClass()) != null) {
                            loadData.fetcher.loadData(this.helper.priority, this);
                            started = true;
                        }
                    }

                    // False when every remaining loader was skipped; modelLoaderIndex then equals
                    // the list size, so the next call advances to the next key.
                    return started;
                }

                sourceIndex++;
                if (sourceIndex >= cacheKeys.size()) {
                    return false;
                }

                CacheKey sourceId = cacheKeys.get(sourceIndex);
                SourceCacheKey originalKey = new SourceCacheKey(sourceId, helper.signature);
                // The lookup pairs the source key with the helper's signature.
                File cacheFile = helper.diskCache.getDiskCache().get(originalKey);
                this.cacheFile = cacheFile;
                // On a miss the old loader list stays exhausted or null, so the loop moves on to
                // the next key.
                if (cacheFile != null) {
                    currentSourceKey = sourceId;
                    modelLoaders = helper.context.loaderRegistry.getModelLoaders(cacheFile);
                    modelLoaderIndex = 0;
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same
        // request even if startNext replaces it meanwhile.
        final ResourceLoader.LoadRequest<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // The current source key is passed both as the key and as the original key.
        callback.onDataFetcherReady(currentSourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, currentSourceKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onDataFetcherFailed(currentSourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
