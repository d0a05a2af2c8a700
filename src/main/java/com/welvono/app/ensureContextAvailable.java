/*
 * Stateless two-argument function for a fold, shared as one INSTANCE.
 */
package com.welvono.app;

import kotlinx.coroutines.CopyableThreadContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Fold step of CoroutineContextKt.combineContexts: true once any element is a CopyableThreadContextElement. */
public final class ensureContextAvailable extends Lambda implements Function2 {
    public static final ensureContextAvailable INSTANCE = new ensureContextAvailable();

    public ensureContextAvailable() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The accumulator must be a Boolean or the cast throws ClassCastException; once it is
        // true, || skips the instanceof test.
        return ((Boolean) o).booleanValue() || o1 instanceof CopyableThreadContextElement;
    }
}
