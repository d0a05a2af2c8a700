package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Common access to a binding's top-level view, declared never to be null.
 */
public interface BindingRoot {
    @NonNull
    View getRoot();
}
