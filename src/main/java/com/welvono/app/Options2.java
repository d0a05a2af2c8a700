/*
 * A Glide option set used as a cache key. Lookups fall back to each option's default, while
 * equality, hashing and disk-key bytes all come from the stored entries.
 */
package com.welvono.app;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Options2 implements Key {
	
	public final HashCachingArrayMap values = new HashCachingArrayMap<>();

	public final <T> T get(@NonNull Option<T> option) {
		// containsKey separates an explicitly stored null from an absent option. Only an absent
		// option falls back to option.value.
		return this.values.containsKey(option) ? (T) this.values.getOrDefault(option, null) : option.value;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Options2) {
			return this.values.equals(((Options2) obj).values);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Equal maps give equal hashes, consistent with equals above.
		return this.values.hashCode();
	}

	@Override
	public final String toString() {
		return Strings2.newBuilderWith("Options{values=").append(this.values).append('}').toString();
	}

	@Override
	public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Feeds every entry in map order, so the same options inserted in a different order may
		// produce different digests.
		int i = 0;
		while (true) {
			CompactArrayMap map = this.values;
			if (i >= map.entryCount) {
				return;
			}
			Option option = (Option) map.keyAt(i);
			Object value = this.values.valueAt(i);
			Option.Encoder encoder = option.encoder;
			// Encodes the key string once and caches the bytes on the Option for later calls.
			if (option.keyBytes == null) {
				option.keyBytes = option.key.getBytes(Key.CHARSET);
			}
			// Each option's encoder decides how its key bytes and value enter the digest.
			encoder.encode(option.keyBytes, value, messageDigest);
			i++;
		}
	}
}
