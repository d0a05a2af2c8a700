/*
 * Holds the profile header's views in public final fields that the constructor assigns once, in
 * parameter order. Nothing is looked up or inflated here, so the caller passes every view already
 * found, and getRoot returns the root.
 */
package com.welvono.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.welvono.features.profile.ProfileSubscribeButton;

import uikit.ESNImageView;

/**
 * Binding for header, the top of a profile: avatar, names, description, counters, the subscribe
 * and edit buttons and the row of users who subscribed.
 */
public final class HeaderBinding implements BindingRoot {
    /**
     * Typed only as ViewGroup, so callers cannot rely on any particular layout class for the
     * header root.
     */
    @NonNull
    public final ViewGroup root;
    @NonNull
    public final ESNImageView avatar;
    @NonNull
    public final MaterialButton btnEditProfile;
    /**
     * A project-specific button type, unlike the MaterialButton used for btnEditProfile.
     */
    @NonNull
    public final ProfileSubscribeButton btnSubscribe;
    @NonNull
    public final TextView description;
    @NonNull
    public final ESNImageView firstSubscriberAvatarImageView;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ESNImageView secondSubscriberAvatarImageView;
    @NonNull
    public final TextView subscriberNamesTextView;
    @NonNull
    public final TextView subscribers;
    @NonNull
    public final TextView subscriptions;
    /**
     * Typed as ConstraintLayout, so callers can treat the subscriber row as a layout container.
     */
    @NonNull
    public final ConstraintLayout topSubscribersLayout;

    /**
     * Thirteen parameters in field order. Most are TextView or ESNImageView, so swapping two of
     * one type still compiles, and callers must keep the order exactly.
     */
    public HeaderBinding(@NonNull ViewGroup root, @NonNull ESNImageView avatar, @NonNull MaterialButton btnEditProfile,
                         @NonNull ProfileSubscribeButton btnSubscribe, @NonNull TextView description,
                         @NonNull ESNImageView firstSubscriberAvatarImageView, @NonNull TextView name, @NonNull TextView nickname,
                         @NonNull ESNImageView secondSubscriberAvatarImageView, @NonNull TextView subscriberNamesTextView,
                         @NonNull TextView subscribers, @NonNull TextView subscriptions, @NonNull ConstraintLayout topSubscribersLayout) {
        this.root = root;
        this.avatar = avatar;
        this.btnEditProfile = btnEditProfile;
        this.btnSubscribe = btnSubscribe;
        this.description = description;
        this.firstSubscriberAvatarImageView = firstSubscriberAvatarImageView;
        this.name = name;
        this.nickname = nickname;
        this.secondSubscriberAvatarImageView = secondSubscriberAvatarImageView;
        this.subscriberNamesTextView = subscriberNamesTextView;
        this.subscribers = subscribers;
        this.subscriptions = subscriptions;
        this.topSubscribersLayout = topSubscribersLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
