/*
 * A closed integer range with step 1, built on IntProgression. Any range whose start exceeds its
 * end is empty, and all empty ranges compare equal.
 */
package com.welvono.app;

import kotlin.ranges.IntProgression;
import org.jetbrains.annotations.NotNull;

public final class IntRange extends IntProgression implements Range<Integer> {
    @NotNull
    public static final IntRange EMPTY = new IntRange(1, 0);

    public final boolean contains(int value) {
        // Both ends are inclusive: for 2..5, contains(2) and contains(5) are true and contains(6)
        // is false.
        return start <= value && value <= end;
    }        @Override
    public final Integer getStart() {
        return first();
    }        @Override
    public final Integer getEndInclusive() {
        return last();
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // 5..1 and 9..3 are both empty, so they are equal even though their bounds differ.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            return start == ((IntRange) other).start && end == ((IntRange) other).end;
        }
        return false;
    }
    @NotNull
    public final Integer first() {
        return Integer.valueOf(start);
    }
    @NotNull
    public final Integer last() {
        return Integer.valueOf(end);
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, as equals requires. 2..5 hashes to 2*31+5 = 67.
        return isEmpty() ? -1 : start * 31 + end;
    }
    @Override
    @NotNull
    public final String toString() {
        return start + ".." + end;
    }    @Override
    public final boolean isEmpty() {
        return start > end;
    }
}
