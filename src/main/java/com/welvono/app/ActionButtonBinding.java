/*
 * Groups the views of one layout as fields: a LinearLayout root that holds a title TextView and a
 * MaterialButton. getRoot hands back that same root as a plain View to satisfy BindingRoot.
 */
package com.welvono.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class ActionButtonBinding implements BindingRoot {

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleView;

    public ActionButtonBinding(@NonNull LinearLayout root, @NonNull TextView titleView, @NonNull MaterialButton actionButton) {
        this.root = root;
        this.titleView = titleView;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
