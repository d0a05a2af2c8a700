/*
 * LongBinaryOperator that adds two longs with Long.sum whatever the kind value is. The sum wraps
 * on overflow: Long.MAX_VALUE plus 1 gives Long.MIN_VALUE.
 */
package com.welvono.app;

import java.util.function.LongBinaryOperator;

public final class LongSumOperator implements LongBinaryOperator {
    public final int kind;

    public LongSumOperator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(final long n, final long n2) {
        switch (this.kind) {
            case 0:
                return Long.sum(n, n2);
            default:
                return Long.sum(n, n2);
        }
    }
}
