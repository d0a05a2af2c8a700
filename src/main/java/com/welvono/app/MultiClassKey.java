/*
 * Key made from up to three classes. The first two must be non-null and are compared by equals,
 * while the third may be null. The fields are public and mutable, and the no-argument constructor
 * leaves all three null until they are set.
 */
package com.welvono.app;

import androidx.annotation.NonNull;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey(@NonNull final Class<?> resourceClass, @NonNull final Class<?> dataClass, Class<?> transcodeClass) {
        this.first = resourceClass;
        this.second = dataClass;
        this.third = transcodeClass;
    }

    public MultiClassKey() {
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final MultiClassKey option = (MultiClassKey) o;
                    // first and second are dereferenced directly, so a key whose first or second
                    // is null throws NullPointerException here.
                    if (!this.first.equals(option.first)) {
                        return false;
                    } else if (!this.second.equals(option.second)) {
                        return false;
                    } else {
                        // The third class may be null on either side, and two nulls count as
                        // equal.
                        return com.bumptech.glide.util.Util.bothNullOrEqual(this.third, option.third);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A null third contributes 0, which keeps the hash consistent with the null-tolerant
        // equals.
        return (this.first.hashCode() * 31 + this.second.hashCode()) * 31 + (this.third != null ? this.third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints only first and second.
        return Strings2.newBuilderWith("MultiClassKey{first=").append(this.first).append(", second=").append(this.second).append('}').toString();
    }
}
