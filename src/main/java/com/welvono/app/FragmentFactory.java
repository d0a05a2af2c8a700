/*
 * Creates a Fragment. By default it is keyed by the implementing class's fully qualified name, so
 * every instance of one class shares a key.
 */
package com.welvono.app;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface FragmentFactory {
    @NotNull
    default String getKey() {
        return getClass().getName();
    }

    @NotNull
    Fragment createFragment();
}
