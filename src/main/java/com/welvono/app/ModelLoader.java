package com.welvono.app;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/** @noinspection unused*/
public interface ModelLoader<Model, Data> {

    /**
     * A load request: source key, fetcher, and alternate keys that are always the shared immutable
     * empty list, so adding to them throws.
     */
    final class LoadData<Data> {
        /** {@link Key} identifying the source of the data. */
        public final Key sourceKey;

        /** Alternate {@link Key}s for the same data; empty for data built here. */
        public final List<Key> alternateKeys;

        /** A {@link DataFetcher} to fetch the data. */
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull final Key sourceKey, @NonNull final DataFetcher<Data> fetcher) {
            final List<Key> alternateKeys = Collections.emptyList();
            MiscHelpers.checkNotNull(sourceKey);
            this.sourceKey = sourceKey;
            MiscHelpers.checkNotNull(alternateKeys);
            this.alternateKeys = alternateKeys;
            MiscHelpers.checkNotNull(fetcher);
            this.fetcher = fetcher;
        }

        /**
         * Always throws NullPointerException, so a LoadData is only built with a key and a
         * fetcher.
         */
        public LoadData() {
            throw null;
        }
    }

    /** Builds a {@link LoadData} for the given model. */
    LoadData<Data> buildLoadData(@NonNull final Model model, final int width, final int height, @NonNull final Options options);

    boolean handles(@NonNull final Model model);
}
