package com.welvono.app;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * An option identified by a non-empty string key, holding a value and an {@link Encoder} that
 * can write the value to a {@link MessageDigest}. Options are equal when their keys are equal.
 *
 * @param <T> The type of the option value.
 */
public final class Option<T> {
  /**
   * Writes nothing, so options made with of() add no bytes to a digest.
   */
  public static final Option.Encoder<Object> EMPTY_ENCODER = new Option.Encoder<Object>() {
    public void encode(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
    }
  };
  public final String key;
  public final T value;
  public final Option.Encoder<T> encoder;
  /**
   * Volatile, so a write made on one thread is seen by readers on others.
   */
  public volatile byte[] keyBytes;

  @NonNull
  public static Option of(@NonNull Object value, @NonNull String key) {
    return new Option<>(key, value, EMPTY_ENCODER);
  }

  public Option(@NonNull String key, T value, @NonNull Option.Encoder<T> encoder) {
    // TextUtils.isEmpty is true for both null and "", so both are rejected.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.encoder = encoder;
  }

  /**
   * Only the key counts: two options with the same key but different values are equal and hash
   * alike.
   */
  public boolean equals(Object other) {
    return other instanceof Option ? this.key.equals(((Option) other).key) : false;
  }

  public int hashCode() {
    return this.key.hashCode();
  }

  public String toString() {
    StringBuilder builder = Strings2.newBuilderWith("Option{key='");
    builder.append(this.key);
    builder.append('\'');
    builder.append('}');
    return builder.toString();
  }

  public interface Encoder<T> {
    /**
     * Writes the data as bytes to the provided {@link MessageDigest}.
     *
     * @param keyBytes The option key as a byte array.
     * @param value The option value to encode.
     * @param messageDigest Digest to update.
     */
    void encode(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
