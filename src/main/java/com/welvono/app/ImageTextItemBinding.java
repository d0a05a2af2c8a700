/*
 * Holds the views of one layout as fields: a LinearLayout root with an ImageView and a title
 * TextView. getRoot returns the root as a plain View for BindingRoot.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ImageTextItemBinding implements BindingRoot {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleView;

    public ImageTextItemBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView titleView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
