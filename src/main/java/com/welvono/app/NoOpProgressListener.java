/*
 * A single shared instance serves as the initial onProgress callback of PlaybackProgressTracker.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

// Default progress callback; ignores every update.
public final class NoOpProgressListener extends Lambda implements Function3 {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    public NoOpProgressListener() {
        // Arity 3. The casts in invoke throw if an argument is not a Number; otherwise the values
        // are discarded.
        super(3);
    }

    @Override
    public final Object invoke(Object num, Object f, Object l) {
        ((Number) num).intValue();
        ((Number) f).floatValue();
        ((Number) l).longValue();
        return Unit.INSTANCE;
    }
}
