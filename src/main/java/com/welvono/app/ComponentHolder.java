/*
 * Holds one ApplicationComponent, set at construction and never reassigned.
 */
package com.welvono.app;

public final class ComponentHolder {

    public final ApplicationComponent component;

    public ComponentHolder(ApplicationComponent component) {
        this.component = component;
    }
}
