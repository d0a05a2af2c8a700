/*
 * Keeps a discover banner's root and image views, both ImageViews, as final fields set by the
 * constructor. getRoot returns root typed as ImageView, so callers need no cast.
 */
package com.welvono.app;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/** A discover banner (item_discover_banner_item): the root is the image itself. */
public final class BannerBinding implements BindingRoot {
    @NonNull
    public final ImageView root;
    @NonNull
    public final ImageView image;

    public BannerBinding(@NonNull ImageView root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }
}
