/*
 * Callable whose work depends on kind. Kind 0 loads a Lottie composition for a URL, first from a
 * cached JSON or ZIP file and otherwise over the network, and puts each success into
 * CompositionCache under the cache key. Kind 1 loads a composition from an asset. Any other kind,
 * which the second constructor sets to 2, appends a name's tags to the given list and returns its
 * spec from the owner's database. The fields are untyped and mean different things per kind, so
 * call casts them in each branch.
 */
package com.welvono.app;

import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;
import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public final class LottieCompositionLoader implements Callable {
    /**
     * A Context for kinds 0 and 1, and a CompositionOwner for any other kind.
     */
    public final Object context;
    public final int kind;
    /**
     * The URL for kind 0, the asset name for kind 1, and otherwise the key used for the tag and
     * spec lookups.
     */
    public final String name;
    /**
     * A String cache key, possibly null, for kinds 0 and 1. Otherwise the ArrayList that receives
     * the tags.
     */
    public final Serializable extra;

    /**
     * kind is the first argument, and only 0 or 1 fit here. Any other value would send call into
     * the branch that casts context to CompositionOwner.
     */
    public LottieCompositionLoader(int i, Context context, String str, String str2) {
        kind = i;
        this.context = context;
        this.name = str;
        this.extra = str2;
    }

    public LottieCompositionLoader(CompositionOwner owner, ArrayList arrayList, String str) {
        kind = 2;
        this.context = owner;
        this.extra = arrayList;
        this.name = str;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                Context context = (Context) this.context;
                String url = this.name;
                String cacheKey = (String) this.extra;
                NetworkFetcher fetcher = LottieNetwork.networkFetcher;
                // The fetcher and its NetworkCache are created lazily and shared through
                // LottieNetwork. Each is checked again inside its class lock, so threads that race
                // past the first null check still build one instance.
                if (fetcher == null) {
                    synchronized (NetworkFetcher.class) {
                        fetcher = LottieNetwork.networkFetcher;
                        if (fetcher == null) {
                            Context applicationContext = context.getApplicationContext();
                            NetworkCache networkCache = LottieNetwork.networkCache;
                            if (networkCache == null) {
                                synchronized (NetworkCache.class) {
                                    networkCache = LottieNetwork.networkCache;
                                    if (networkCache == null) {
                                        networkCache = new NetworkCache(new CacheDirProvider(applicationContext, 2));
                                        LottieNetwork.networkCache = networkCache;
                                    }
                                }
                            }
                            fetcher = new NetworkFetcher(networkCache, new DefaultFetcher());
                            LottieNetwork.networkFetcher = fetcher;
                        }
                    }
                }
                // Look for a cached JSON or ZIP file for this url first
                LottieComposition cached = null;
                // With a null cache key the file cache is skipped and the URL is always fetched.
                if (cacheKey != null) {
                    NetworkCache networkCache = fetcher.networkCache;
                    if (networkCache != null) {
                        Pair pair = null;
                        try {
                            // The JSON file name is tried before the ZIP name, so if both files
                            // exist the JSON one is used.
                            File file = new File(networkCache.parentDir(), NetworkCache.filenameForUrl(url, FileExtension.JSON, false));
                            if (!file.exists()) {
                                file = new File(networkCache.parentDir(), NetworkCache.filenameForUrl(url, FileExtension.ZIP, false));
                                if (!file.exists()) {
                                    file = null;
                                }
                            }
                            if (file != null) {
                                FileInputStream stream = new FileInputStream(file);
                                // The file's extension decides between the ZIP and JSON parsers
                                // below.
                                FileExtension extension = file.getAbsolutePath().endsWith(".zip") ? FileExtension.ZIP : FileExtension.JSON;
                                file.getAbsolutePath();
                                Logger.debug();
                                pair = new Pair<>(extension, stream);
                            }
                        } catch (FileNotFoundException e) {
                            // no usable cached file
                        }
                        if (pair != null) {
                            FileExtension extension = (FileExtension) pair.first;
                            InputStream stream = (InputStream) pair.second;
                            Result3 fromCache = extension == FileExtension.ZIP
                                    ? LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(stream), cacheKey)
                                    : LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey);
                            // If the cached parse gives no composition, cached stays null and the
                            // URL is fetched as if nothing were cached.
                            cached = (LottieComposition) fromCache.value;
                        }
                    }
                }
                Result3 result;
                if (cached == null) {
                    Logger.debug();
                    Logger.debug();
                    FetchResult fetchResult = null;
                    try {
                        fetchResult = DefaultFetcher.fetchSync(url);
                        boolean successful = false;
                        try {
                            // Integer division groups status codes by hundreds. 200 and 204 give 2
                            // and count as success; 304 gives 3 and 404 gives 4, so they do not.
                            // An IOException while reading the code also counts as failure.
                            if (fetchResult.connection.getResponseCode() / 100 == 2) {
                                successful = true;
                            }
                        } catch (IOException ignored) {
                        }
                        if (successful) {
                            // Besides the stream, fromInputStream receives the response's content
                            // type, the URL and the cache key.
                            result = fetcher.fromInputStream(context, url, fetchResult.connection.getInputStream(), fetchResult.connection.getContentType(), cacheKey);
                            Object value = result.value;
                            Logger.debug();
                        } else {
                            // A non-2xx response becomes a result carrying an
                            // IllegalArgumentException built from the fetch's error text; nothing
                            // is thrown.
                            result = new Result3<>(new IllegalArgumentException(fetchResult.error()));
                        }
                    } catch (Exception e) {
                        // Any exception from fetching or parsing, including one thrown by
                        // fetchSync itself, is returned inside the result rather than thrown.
                        result = new Result3<>(e);
                    } finally {
                        // fetchResult stays null when fetchSync throws, so there is nothing to
                        // close. Otherwise it is closed on every path, and a failure to close is
                        // only logged.
                        if (fetchResult != null) {
                            try {
                                // close() declares no checked exception itself
                                if (false) {
                                    throw (IOException) null;
                                }
                                fetchResult.close();
                            } catch (IOException e) {
                                Logger.warning("LottieFetchResult close failed ", e);
                            }
                        }
                    }
                } else {
                    // A composition found in the file cache skips the network entirely.
                    result = new Result3<>(cached);
                }
                // A result goes into CompositionCache only when a cache key exists and the value
                // is non-null, so failures are never cached.
                if (cacheKey != null) {
                    Object value = result.value;
                    if (value != null) {
                        CompositionCache.INSTANCE.cache.put(cacheKey, (LottieComposition) value);
                    }
                }
                return result;
            }
            case 1:
                return LottieCompositionFactory.fromAssetSync((Context) this.context, this.name, (String) this.extra);
            default:
                CompositionOwner owner = (CompositionOwner) this.context;
                ArrayList arrayList = (ArrayList) this.extra;
                String str = this.name;
                // Tags are appended to the caller's list, so its earlier contents are kept. The
                // spec is returned.
                arrayList.addAll(owner.database.tagDao().getTags(str));
                return owner.database.specDao().getSpec(str);
        }
    }
}
