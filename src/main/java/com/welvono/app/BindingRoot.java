/*
 * ViewBinding variant that re-declares getRoot with a non-null return type for the app's binding
 * classes.
 */
package com.welvono.app;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

public interface BindingRoot extends ViewBinding {
    @NonNull
    View getRoot();
}
