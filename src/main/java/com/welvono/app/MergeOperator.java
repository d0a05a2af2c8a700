/*
 * Binary operator that dispatches on kind. With 0, both arguments are cast to BloomFilter and
 * passed to BloomFilter.b. With any other value, they are cast to StatsAccumulator and passed to
 * Stats.a.
 */
package com.welvono.app;

import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BinaryOperator;

public final class MergeOperator implements BinaryOperator {
    public final int kind;

    public MergeOperator(int i) {
        this.kind = i;
    }

    @Override // java.util.function.BinaryOperator, java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // The casts are unchecked, so arguments of the wrong type throw ClassCastException when
        // apply runs.
        switch (this.kind) {
            case 0:
                return BloomFilter.b((BloomFilter) obj, (BloomFilter) obj2);
            default:
                return Stats.a((StatsAccumulator) obj, (StatsAccumulator) obj2);
        }
    }
}
