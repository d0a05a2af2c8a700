/*
 * Holds one ApplicationComponent, passed in once at construction and read through a public final
 * field.
 */
package com.welvono.app;

public final class AppComponentHolder {
    public final ApplicationComponent component;

    public AppComponentHolder(ApplicationComponent applicationComponent) {
        this.component = applicationComponent;
    }
}
