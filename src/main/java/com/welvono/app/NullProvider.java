package com.welvono.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument Kotlin function object whose invoke always returns null; callers can share the
 * single INSTANCE instead of making new ones.
 */
public final class NullProvider extends Lambda implements Function0 {
    public static final NullProvider INSTANCE = new NullProvider();

    public NullProvider() {
        super(0);
    }

    @Override // com.welvono.app.ActionInvoker
    public final Object invoke() {
        return null;
    }
}
