/*
 * Holds the nine views of a comment input row, all passed in ready-made through one constructor.
 * Callers read the public final fields directly, and getRoot hands back the outer FrameLayout so
 * the row can be attached or measured as a whole.
 */
package com.welvono.app;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the comment input row of the comments sheet: the new message, the send button and
 * the comment being answered.
 */
public final class InputLayoutBinding implements BindingRoot {
    /**
     * Every field is final and is set only in the constructor, so a binding always points at the
     * same views for its whole life.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ShapeableImageView avatarImageView;
    @NonNull
    public final EditText newMessage;
    @NonNull
    public final ShapeableImageView replyAvatarImageView;
    @NonNull
    public final ImageButton replyClose;
    @NonNull
    public final LinearLayout replyContainer;
    @NonNull
    public final TextView replyMessageTextView;
    @NonNull
    public final TextView replyTitleTextView;
    @NonNull
    public final ImageButton sendButton;

    public InputLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull ShapeableImageView avatarImageView,
                              @NonNull EditText newMessage, @NonNull ShapeableImageView replyAvatarImageView,
                              @NonNull ImageButton replyClose, @NonNull LinearLayout replyContainer,
                              @NonNull TextView replyMessageTextView, @NonNull TextView replyTitleTextView,
                              @NonNull ImageButton sendButton) {
        this.rootLayout = rootLayout;
        this.avatarImageView = avatarImageView;
        this.newMessage = newMessage;
        this.replyAvatarImageView = replyAvatarImageView;
        this.replyClose = replyClose;
        this.replyContainer = replyContainer;
        this.replyMessageTextView = replyMessageTextView;
        this.replyTitleTextView = replyTitleTextView;
        this.sendButton = sendButton;
    }

    /**
     * BindingRoot callers get rootLayout here, the frame passed in first to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
