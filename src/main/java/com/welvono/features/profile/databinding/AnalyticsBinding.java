/*
 * Inflates the analytics layout into a caller's parent and looks up its sixteen views once,
 * keeping them in final fields. inflate adds the layout's views to parent and then builds the
 * binding over parent itself, so root is the caller's container and not a new view. The
 * constructor resolves each id through find, which searches root and its descendants and stops the
 * whole bind with a NullPointerException that names the missing id's resource. Fields are assigned
 * only in the constructor, so a binding that was built holds every view.
 */
package com.welvono.features.profile.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.chipz.R;

/**
 * Binding for analytics, the profile's four panels (reactions to originals, reactions to answers,
 * answers to originals, own originals): a panel image, an icon, a count and a description each.
 */
public final class AnalyticsBinding implements BindingRoot {
    /**
     * The parent given to inflate; it may hold children besides this layout's views.
     */
    @NonNull public final ViewGroup root;
    @NonNull public final ImageView ivPanelReactionOriginal;
    @NonNull public final ImageView ivReactionOriginal;
    @NonNull public final TextView tvReactionOriginalCount;
    @NonNull public final TextView tvReactionOriginalDescription;
    @NonNull public final ImageView ivPanelReactionAnswer;
    @NonNull public final ImageView ivReactionAnswer;
    @NonNull public final TextView tvReactionAnswerCount;
    @NonNull public final TextView tvReactionAnswerDescription;
    @NonNull public final ImageView ivPanelAnswerOriginal;
    @NonNull public final ImageView ivAnswerOriginal;
    @NonNull public final TextView tvAnswerOriginalCount;
    @NonNull public final TextView tvAnswerOriginalDescription;
    @NonNull public final ImageView ivPanelMyOriginal;
    @NonNull public final ImageView ivMyOriginal;
    @NonNull public final TextView tvMyOriginalCount;
    @NonNull public final TextView tvMyOriginalDescription;

    private AnalyticsBinding(@NonNull ViewGroup root) {
        this.root = root;
        // Lookups run in field order; the first missing id throws and the later ids are not
        // searched.
        ivPanelReactionOriginal = find(root, R.id.ivPanelReactionOriginal);
        ivReactionOriginal = find(root, R.id.ivReactionOriginal);
        tvReactionOriginalCount = find(root, R.id.tvReactionOriginalCount);
        tvReactionOriginalDescription = find(root, R.id.tvReactionOriginalDescription);
        ivPanelReactionAnswer = find(root, R.id.ivPanelReactionAnswer);
        ivReactionAnswer = find(root, R.id.ivReactionAnswer);
        tvReactionAnswerCount = find(root, R.id.tvReactionAnswerCount);
        tvReactionAnswerDescription = find(root, R.id.tvReactionAnswerDescription);
        ivPanelAnswerOriginal = find(root, R.id.ivPanelAnswerOriginal);
        ivAnswerOriginal = find(root, R.id.ivAnswerOriginal);
        tvAnswerOriginalCount = find(root, R.id.tvAnswerOriginalCount);
        tvAnswerOriginalDescription = find(root, R.id.tvAnswerOriginalDescription);
        ivPanelMyOriginal = find(root, R.id.ivPanelMyOriginal);
        ivMyOriginal = find(root, R.id.ivMyOriginal);
        tvMyOriginalCount = find(root, R.id.tvMyOriginalCount);
        tvMyOriginalDescription = find(root, R.id.tvMyOriginalDescription);
    }

    /**
     * The unchecked cast is not checked here: a view of the wrong type passes find and throws
     * ClassCastException in the constructor, where it is assigned to its typed field.
     */
    @SuppressWarnings("unchecked")
    private static <T> T find(ViewGroup root, int id) {
        Object view = ViewLookup.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    /**
     * Inflates analytics into parent (its root is a merge) and binds its views.
     */
    @NonNull
    public static AnalyticsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a parent and no attach flag, inflate attaches the views to parent, so the
        // constructor finds them under parent right away.
        inflater.inflate(R.layout.analytics, parent);
        return new AnalyticsBinding(parent);
    }

    @NonNull
    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
