/*
 * Holds one ApplicationComponent in a final field that the constructor sets once.
 */
package com.welvono.app;

public final class ComponentOwner {
    public final ApplicationComponent component;

    public ComponentOwner(ApplicationComponent applicationComponent) {
        this.component = applicationComponent;
    }
}
