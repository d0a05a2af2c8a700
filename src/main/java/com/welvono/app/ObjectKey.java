/*
 * A Glide cache key that wraps any non-null object. Equality and hashing come from that object,
 * and the disk key from its string form.
 */
package com.welvono.app;

import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // Rejects a null object here, so the methods below can call into it without a null check.
        MiscHelpers.checkNotNull(object);
        this.object = object;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Two keys match exactly when their wrapped objects are equal.
            return this.object.equals(other.object);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return Strings2.newBuilderWith("ObjectKey{object=").append(this.object).append('}').toString();
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key depends on the object's toString, not on equals. Objects with the same text
        // produce the same digest input.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
