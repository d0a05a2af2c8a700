/*
 * Holds the views of one notification list item so callers can reach them without repeated
 * lookups. inflate builds the item from its layout, finds each required child in a fixed order,
 * and returns a binding only when every child exists. Otherwise it throws, naming the first
 * missing view. getRoot returns the root layout for use as the item view.
 */
package com.welvono.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvono.platform.uikit.NewSubscribeButton;

import uikit.ESNImageView;

public final class NotificationBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ESNImageView avatar;
    @NonNull
    public final ESNImageView preview;
    @NonNull
    public final NewSubscribeButton subscribeButton;
    @NonNull
    public final TextView title;

    public NotificationBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ESNImageView avatar,
            @NonNull final ESNImageView preview,
            @NonNull final NewSubscribeButton subscribeButton,
            @NonNull final TextView title
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.preview = preview;
        this.subscribeButton = subscribeButton;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must
        // attach the view.
        final var rootView = layoutInflater.inflate(R.layout.notification_list_item_new, parent, false);
        // id always holds the view currently being looked up, so after a miss it names that view
        // in the error.
        int id = R.id.avatar;
        final var avatar = (ESNImageView) ViewLookup.findViewByIdRecursive(R.id.avatar, rootView);
        if (avatar != null) {
            id = R.id.barrier;
            // The barrier is required but is not stored in the binding.
            if ((Barrier) ViewLookup.findViewByIdRecursive(R.id.barrier, rootView) != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root throws
                // ClassCastException.
                final var layout = (ConstraintLayout) rootView;
                id = R.id.preview;
                final var preview = (ESNImageView) ViewLookup.findViewByIdRecursive(R.id.preview, rootView);
                if (preview != null) {
                    id = R.id.subscribeBtn;
                    final var subscribeButton = (NewSubscribeButton) ViewLookup.findViewByIdRecursive(R.id.subscribeBtn, rootView);
                    if (subscribeButton != null) {
                        id = R.id.title;
                        final var title = (TextView) ViewLookup.findViewByIdRecursive(R.id.title, rootView);
                        if (title != null) {
                            return new NotificationBinding(layout, avatar, preview, subscribeButton, title);
                        }
                    }
                }
            }
        }
        // Reached on the first missing view. If preview is absent, for example, the message ends
        // with the resource name of R.id.preview in package:id/preview form.
        final var resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
