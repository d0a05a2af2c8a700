/*
 * Binds one row of the likes list. bind looks up the avatar, name and subscribe button under a
 * given root view and wraps them together with that root, and getRoot hands the root back. The
 * fields are final, so one binding belongs to one row view.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvono.modules.subscription.SubscribeButton;

import uikit.ESNImageView;

/**
 * Binding for view_user_like, one row of the likes list.
 */
public final class UserLikeBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ESNImageView avatarImageView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final SubscribeButton subscribeButton;

    public UserLikeBinding(@NonNull ConstraintLayout root, @NonNull ESNImageView avatarImageView, @NonNull TextView nameTextView,
                           @NonNull SubscribeButton subscribeButton) {
        this.root = root;
        this.avatarImageView = avatarImageView;
        this.nameTextView = nameTextView;
        this.subscribeButton = subscribeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UserLikeBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so the exception below names the
        // first view that was missing.
        int id = R.id.avatarImageView;
        ESNImageView avatarImageView = (ESNImageView) ViewLookup.findChildViewById(id, rootView);
        if (avatarImageView != null) {
            id = R.id.nameTextView;
            TextView nameTextView = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (nameTextView != null) {
                id = R.id.subscribeButton;
                SubscribeButton subscribeButton = (SubscribeButton) ViewLookup.findChildViewById(id, rootView);
                if (subscribeButton != null) {
                    // The root is cast to ConstraintLayout, so a row whose top view is of another
                    // type throws ClassCastException here.
                    return new UserLikeBinding((ConstraintLayout) rootView, avatarImageView, nameTextView, subscribeButton);
                }
            }
        }
        // Reached only when a lookup returned null. For example, if nameTextView is missing, id
        // still equals R.id.nameTextView, and that id's resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
