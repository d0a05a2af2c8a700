/*
 * Holds a ViewModelHolder, given as a HostActivity.ParentFragment, and on release clears that
 * holder's host.
 */
package com.welvono.app;

public final class ComponentHolder4 {

    public final ViewModelHolder<?> component;

    public ComponentHolder4(HostActivity.ParentFragment parentFragment) {
        this.component = parentFragment;
    }

    public final void release() {
        this.component.host.clear();
    }
}
