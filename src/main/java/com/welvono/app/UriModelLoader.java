/*
 * Glide model loader for Uri models that accepts the file, android.resource and content schemes
 * and delegates the actual read to a fetcher built for the Uri. Each nested factory is both the
 * ModelLoaderFactory that Glide registers and the fetcher source the loader calls, so build wraps
 * the factory itself in a new loader. The three factories differ only in the data type they yield:
 * an AssetFileDescriptor, a ParcelFileDescriptor or an InputStream, each read through the stored
 * ContentResolver.
 */
package com.welvono.app;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader<Data> implements ModelLoader {
    /**
     * Lookup set for handles; a Uri whose scheme is absent from it, such as an http Uri or one
     * with a null scheme, is rejected.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("file", "android.resource", "content")));
    public final UriFetcherFactory<Data> factory;

    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        // The model is cast unchecked, so a non-Uri model throws ClassCastException; width, height
        // and options do not affect the key or the fetcher.
        Uri uri = (Uri) model;
        // Keying the cache entry on the Uri itself means two loads of equal Uris share one cache
        // key.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), this.factory.buildFetcher(uri));
    }

    public UriModelLoader(UriFetcherFactory<Data> uriFetcherFactory) {
        this.factory = uriFetcherFactory;
    }

    @Override
    public final boolean handles(@NonNull Object model) {
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public final DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            // The loader keeps this factory as its fetcher source, so every load it serves goes
            // through buildFetcher above.
            return new UriModelLoader<>(this);
        }

        /**
         * Nothing to release, since the factory holds only the resolver.
         */
        @Override
        public final void teardown() {
        }
    }

    public static final class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public FileDescriptorFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @Override
        @NonNull
        public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new UriModelLoader<>(this);
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver resolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override
        public final DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(this.resolver, uri);
        }

        @Override
        @NonNull
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new UriModelLoader<>(this);
        }

        @Override
        public final void teardown() {
        }
    }
}
