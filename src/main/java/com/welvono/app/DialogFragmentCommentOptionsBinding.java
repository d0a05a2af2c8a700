/*
 * Wraps an inflated dialog_fragment_comment_options view. It holds the copy, share, complain and
 * delete options, the separators after the first three, and a cancel button. bind looks up every
 * child by id, stops with an exception at the first one that is missing, and casts each found view
 * to its declared type. getRoot returns the LinearLayout that was passed in.
 */
package com.welvono.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding for dialog_fragment_comment_options: the options of a comment and their separators.
 */
public final class DialogFragmentCommentOptionsBinding implements BindingRoot {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView copyTextView;
    @NonNull
    public final View copySepView;
    @NonNull
    public final TextView shareTextView;
    @NonNull
    public final View shareSepView;
    @NonNull
    public final TextView complainTextView;
    @NonNull
    public final View complainSepView;
    @NonNull
    public final TextView deleteTextView;
    @NonNull
    public final Button cancelButton;

    public DialogFragmentCommentOptionsBinding(@NonNull LinearLayout root, @NonNull TextView copyTextView, @NonNull View copySepView,
                                               @NonNull TextView shareTextView, @NonNull View shareSepView,
                                               @NonNull TextView complainTextView, @NonNull View complainSepView,
                                               @NonNull TextView deleteTextView, @NonNull Button cancelButton) {
        this.root = root;
        this.copyTextView = copyTextView;
        this.copySepView = copySepView;
        this.shareTextView = shareTextView;
        this.shareSepView = shareSepView;
        this.complainTextView = complainTextView;
        this.complainSepView = complainSepView;
        this.deleteTextView = deleteTextView;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogFragmentCommentOptionsBinding bind(@NonNull View rootView) {
        // The order of these ids fixes the array indexes used below. 0, 2, 4 and 6 are the option
        // texts, 1, 3 and 5 their separators, and 7 the cancel button.
        int[] ids = {R.id.copyTextView, R.id.copySepView, R.id.shareTextView, R.id.shareSepView, R.id.complainTextView,
                R.id.complainSepView, R.id.deleteTextView, R.id.cancelButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(ids[i], rootView);
            // A missing view stops the bind at once. The message gives the resource name of the
            // id, so it shows which view the layout lacks.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts go index by index, so views[7] must be a Button and rootView a LinearLayout.
        // Reordering the ids without this call breaks them with a ClassCastException.
        return new DialogFragmentCommentOptionsBinding((LinearLayout) rootView, (TextView) views[0], views[1], (TextView) views[2],
                views[3], (TextView) views[4], views[5], (TextView) views[6], (Button) views[7]);
    }
}
