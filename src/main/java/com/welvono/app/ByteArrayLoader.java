/*
 * Glide model loader for byte-array models. buildLoadData pairs a key built from the array with a
 * fetcher over that same array. When Glide asks the fetcher for data, it converts the bytes with
 * the loader's DataDecoder and hands the result straight to the callback. The two nested factories
 * build loaders with InputStreamDecoder or ByteBufferDecoder, one for each target data type.
 */
package com.welvono.app;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.Priority;
import androidx.annotation.NonNull;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Decoder shared by every fetcher this loader creates; it fixes both the output class and how
     * bytes become that class.
     */
    public final DataDecoder<Data> fetcherFactory;

    public ByteArrayLoader(DataDecoder<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
        byte[] bytes = (byte[])model;
        // The key and the fetcher both receive the array reference passed in as the model.
        return new ModelLoader.LoadData<>(new ObjectKey(bytes), new ByteArrayFetcher(bytes, this.fetcherFactory));
    }

    @Override
    public final boolean handles(@NonNull byte[] model) {
        byte[] bytes = (byte[])model;
        // Every byte array is accepted. The parameter type already limits models to byte[].
        return true;
    }

    /**
     * Pairs the class that Glide asks the fetcher for with the conversion from raw bytes to that
     * class.
     */
    public interface DataDecoder<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] data);
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public final void teardown() {
        }

        @NonNull
        @Override
        public final ModelLoader<byte[], InputStream> build(@NonNull ModelLoaderRegistry registry) {
            // Each build call returns a new loader with its own decoder; the registry argument is
            // not read.
            return new ByteArrayLoader<>(new InputStreamDecoder());
        }
    }

    public static final class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        public final void teardown() {
        }

        @NonNull
        @Override
        public final ModelLoader<byte[], ByteBuffer> build(@NonNull ModelLoaderRegistry registry) {
            // Each build call returns a new loader with its own decoder; the registry argument is
            // not read.
            return new ByteArrayLoader<>(new ByteBufferDecoder());
        }
    }

    /**
     * All work happens synchronously in loadData. The fetcher holds only the array and decoder, so
     * cancel and cleanup have nothing to do.
     */
    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final DataDecoder<Data> decoder;

        @Override
        public final void cleanup() {
        }

        @Override
        public final void cancel() {
        }

        @NonNull
        @Override
        public final Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            // Decoding runs on the calling thread and delivers its result in a single callback;
            // any exception from decode propagates out of loadData.
            callback.onDataReady(this.decoder.decode(this.data));
        }

        @NonNull
        @Override
        public final DataSource getDataSource() {
            // The data comes from an in-memory array, so it is reported as LOCAL.
            return DataSource.LOCAL;
        }

        public ByteArrayFetcher(byte[] data, DataDecoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }
    }
}
