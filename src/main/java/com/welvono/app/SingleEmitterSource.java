/*
 * Source of Glide Resource values whose subscribe method takes an Options2 subscription and
 * returns a Disposable.
 */
package com.welvono.app;

import com.bumptech.glide.load.engine.Resource;
import androidx.annotation.NonNull;

public interface SingleEmitterSource<T> extends Source<Resource<T>> {
    @NonNull
    Disposable subscribe(@NonNull Options2 subscription);
}
