/*
 * Holds the views of one layout as fields: a name TextView, three ESNImageView images, two Groups,
 * a badge ImageView and an icon ImageView. getRoot returns the root View.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import uikit.ESNImageView;

public final class ProfileCardBinding implements BindingRoot {

    @NonNull
    public final ESNImageView avatarView;

    @NonNull
    public final Group avatarGroup;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final ESNImageView coverView;

    @NonNull
    public final Group coverGroup;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final View root;

    @NonNull
    public final ESNImageView thumbnailView;

    /**
     * Takes nine arguments in a fixed order: root, name, avatar image, avatar Group, cover image,
     * cover Group, badge, thumbnail, icon. Several share a type, so swapping them still compiles.
     */
    public ProfileCardBinding(@NonNull View root, @NonNull TextView nameView, @NonNull ESNImageView avatarView, @NonNull Group avatarGroup, @NonNull ESNImageView coverView, @NonNull Group coverGroup, @NonNull ImageView badgeView, @NonNull ESNImageView thumbnailView, @NonNull ImageView iconView) {
        this.root = root;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.avatarGroup = avatarGroup;
        this.coverView = coverView;
        this.coverGroup = coverGroup;
        this.badgeView = badgeView;
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
