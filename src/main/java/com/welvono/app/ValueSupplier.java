package com.welvono.app;

public interface ValueSupplier<R> extends KFunction<R> {

    /**
     * Takes no arguments and produces an R, usable wherever a KFunction is expected.
     */
    R invoke();
}
