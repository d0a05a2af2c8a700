/*
 * A Glide cache signature that adds no bytes to the disk cache key, shared as one instance.
 */
package com.welvono.app;

import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Leaving the digest untouched means this signature never changes a cache key.
     */
    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Nothing to do.
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
