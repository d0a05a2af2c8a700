package com.welvono.app;

// Default progress callback; ignores every update.
public final class NoOpProgressListener extends ie1 implements p01 {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    public NoOpProgressListener() {
        super(3);
    }

    /**
     * Each argument is unboxed and discarded. A null or non-Number argument throws.
     */
    @Override
    public final Object invoke(Object num, Object f, Object l) {
        ((Number) num).intValue();
        ((Number) f).floatValue();
        ((Number) l).longValue();
        return cp3.a;
    }
}
