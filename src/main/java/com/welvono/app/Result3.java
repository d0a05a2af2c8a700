/*
 * Holds either a value or an error, with equality and hashing that compare errors by their string
 * form.
 */
package com.welvono.app;

import java.util.Arrays;

public final class Result3<V> {
    public final V value;

    public final Throwable error;

    public Result3(V value) {
        this.value = value;
        this.error = null;
    }

    public Result3(Throwable error) {
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Result3)) {
            return false;
        }
        Result3<?> result3 = (Result3<?>) o;
        // A null value never matches by value, so two results with null value and null error are
        // unequal unless they are the same object.
        if (value != null && value.equals(result3.value)) {
            return true;
        }
        if (error != null && result3.error != null) {
            // Errors match by toString, so two separate exceptions with the same class and message
            // count as equal.
            return error.toString().equals(result3.error.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{value, error == null ? null : error.toString()});
    }
}
