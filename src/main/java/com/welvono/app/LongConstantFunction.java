/*
 * One-argument function that ignores its argument and always returns the long given at
 * construction, boxed as a Long.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongConstantFunction extends Lambda implements Function1 {

    public final long value;

    public LongConstantFunction(long value) {
        super(1);
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        return value;
    }
}
