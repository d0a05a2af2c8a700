/*
 * Immutable holder for one ApplicationComponent reference passed at construction.
 */
package com.welvono.app;

public final class ComponentHolder2 {

    public final ApplicationComponent component;

    public ComponentHolder2(ApplicationComponent component) {
        this.component = component;
    }
}
