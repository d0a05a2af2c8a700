package com.welvono.app;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import androidx.annotation.NonNull;

/**
 * Transforms a given resource into a new resource potentially of another type.
 *
 * @param <Z> The resource type to convert.
 * @param <R> The resource type to return.
 */
public interface ResultTransformer<Z, R> {
    /**
     * Both the resource and the options passed in are non-null.
     */
    Resource<R> transform(@NonNull Resource<Z> resource, @NonNull Options options);
}
