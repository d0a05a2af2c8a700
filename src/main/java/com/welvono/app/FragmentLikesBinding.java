/*
 * Holds the likes screen's back button, recycler list, loading view and progress indicator.
 * inflate creates the layout detached, adds it to the parent if asked, then looks up each view in
 * turn and builds the binding only when all four are found.
 */
package com.welvono.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for fragment_likes, the list of users who liked a video.
 */
public final class FragmentLikesBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final RecyclerView likesList;
    @NonNull
    public final View loadingView;
    @NonNull
    public final CircularProgressIndicator progressBar;

    /**
     * Stores the given views without checks; inflate is the path that verifies them.
     */
    public FragmentLikesBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backButton, @NonNull RecyclerView likesList,
                                @NonNull View loadingView, @NonNull CircularProgressIndicator progressBar) {
        this.root = root;
        this.backButton = backButton;
        this.likesList = likesList;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLikesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the parent's layout params; with attachToParent true the parent
        // must not be null.
        View rootView = inflater.inflate(R.layout.fragment_likes, parent, false);
        if (attachToParent) parent.addView(rootView);
        // id always holds the id being looked up, so after a failed lookup the exception below
        // names that view: if likesList is absent, the message carries its resource name.
        int id = R.id.backButton;
        ImageButton backButton = (ImageButton) ViewLookup.findChildViewById(id, rootView);
        if (backButton != null) {
            id = R.id.likesList;
            RecyclerView likesList = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
            if (likesList != null) {
                id = R.id.loadingView;
                View loadingView = ViewLookup.findChildViewById(id, rootView);
                if (loadingView != null) {
                    id = R.id.progressBar;
                    CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewLookup.findChildViewById(id, rootView);
                    if (progressBar != null) {
                        return new FragmentLikesBinding((ConstraintLayout) rootView, backButton, likesList, loadingView, progressBar);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the lookups after it are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
