/*
 * A zero-argument Kotlin function that always returns Boolean.FALSE, shared as a singleton.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseProvider extends Lambda implements Function0 {

    public static final FalseProvider INSTANCE = new FalseProvider();

    public FalseProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
