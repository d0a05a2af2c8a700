/*
 * Combines source key, signature, target size, optional transformation, decoded class and options
 * into one Glide Key. updateDiskCacheKey feeds these into a digest in a fixed order, while equals
 * and hashCode compare the same fields for in-memory lookups. The array pool only supplies scratch
 * bytes and plays no part in equality.
 */
package com.welvono.app;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A cache key for a transformed Resource.
 */
public final class ResourceCacheKey implements Key {
    // Caches the encoded name of each decoded resource class.
    public static final LruCache<Class<?>, byte[]> classBytesCache = new LruCache<Class<?>, byte[]>(50L);

    public final ArrayPool bitmapPool;
    public final Key signature;
    public final Key sourceKey;
    public final int width;
    public final int height;
    public final Transformation<?> transformation;
    public final Class<?> decodedResourceClass;
    public final Options options;

    public ResourceCacheKey(ArrayPool bitmapPool, Key sourceKey, Key signature, int width, int height,
            Transformation<?> transformation, Class<?> decodedResourceClass, Options options) {
        this.bitmapPool = bitmapPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Borrows an array of exactly 8 bytes to hold two big-endian ints; for example, width 100
        // and height 200 give 00 00 00 64 00 00 00 C8.
        final byte[] data = bitmapPool.getExact(8, byte[].class);
        ByteBuffer.wrap(data).putInt(width).putInt(height).array();
        // Digest order is signature, source key, size bytes, transformation, options, then class
        // name. Changing this order changes every disk key, so files cached under the old keys are
        // no longer found.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(data);

        // A null transformation adds nothing to the digest.
        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);

        // Each class name is encoded once with the Key charset and kept in the 50-entry LRU cache;
        // an evicted class is simply encoded again.
        byte[] result = classBytesCache.get(decodedResourceClass);
        if (result == null) {
            result = decodedResourceClass.getName().getBytes(CHARSET);
            classBytesCache.put(decodedResourceClass, result);
        }
        messageDigest.update(result);

        // The scratch array goes back to the pool only after the digest has consumed it.
        bitmapPool.put(data);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ResourceCacheKey)) {
            return false;
        }
        ResourceCacheKey other = (ResourceCacheKey) o;
        // Transformations may both be null and still compare equal through bothNullOrEqual. The
        // other fields of this key must be non-null, or this throws NullPointerException;
        // comparing with null returns false.
        return height == other.height
                && width == other.width
                && Util.bothNullOrEqual(transformation, other.transformation)
                && decodedResourceClass.equals(other.decodedResourceClass)
                && sourceKey.equals(other.sourceKey)
                && signature.equals(other.signature)
                && options.equals(other.options);
    }

    @Override
    public final int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // Skipping a null transformation keeps hashCode consistent with equals, since keys without
        // a transformation hash alike.
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ResourceCacheKey{"
                + "sourceKey="
                + sourceKey
                + ", signature="
                + signature
                + ", width="
                + width
                + ", height="
                + height
                + ", decodedResourceClass="
                + decodedResourceClass
                + ", transformation='"
                + transformation
                + '\''
                + ", options="
                + options
                + '}';
    }
}
