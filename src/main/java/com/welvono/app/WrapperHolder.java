/*
 * Immutable holder for one ApplicationComponent reference, set at construction.
 */
package com.welvono.app;

public final class WrapperHolder {
    public final ApplicationComponent wrapped;

    public WrapperHolder(final ApplicationComponent wrapped) {
        this.wrapped = wrapped;
    }
}
