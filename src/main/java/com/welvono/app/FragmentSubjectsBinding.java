/*
 * Holds the views of the thread subjects screen in public final fields that the constructor
 * assigns once: the back button, the subjects list, and a loading view beside a circular progress
 * indicator. Nothing is looked up here, and getRoot returns the root ConstraintLayout.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of thread_subjects_fragment that ThreadSubjectsFragment found.
 */
public final class FragmentSubjectsBinding implements BindingRoot {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView backBtn;
    /**
     * Typed only as View, so callers get just View members such as visibility from it.
     */
    @NonNull
    public final View loadingView;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final RecyclerView threadSubjectsList;

    public FragmentSubjectsBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView backBtn,
            @NonNull final View loadingView,
            @NonNull final CircularProgressIndicator progressBar,
            @NonNull final RecyclerView threadSubjectsList
    ) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.threadSubjectsList = threadSubjectsList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
