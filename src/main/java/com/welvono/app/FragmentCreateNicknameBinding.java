/*
 * Holds the nickname screen's back and next buttons, the text field with its input layout, and a
 * progress indicator. The constructor is private, so instances come from inflate, which creates
 * the layout, optionally attaches it and looks each view up by id.
 */
package com.welvono.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the nickname screen (fragment_create_nickname).
 */
public final class FragmentCreateNicknameBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton backBtn;
    @NonNull
    public final MaterialButton nextBtn;
    @NonNull
    public final TextInputEditText nicknameEditText;
    @NonNull
    public final TextInputLayout nicknameInputLayout;
    @NonNull
    public final CircularProgressIndicator progressBar;

    private FragmentCreateNicknameBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton backBtn,
            @NonNull MaterialButton nextBtn, @NonNull TextInputEditText nicknameEditText,
            @NonNull TextInputLayout nicknameInputLayout, @NonNull CircularProgressIndicator progressBar) {
        this.root = root;
        this.backBtn = backBtn;
        this.nextBtn = nextBtn;
        this.nicknameEditText = nicknameEditText;
        this.nicknameInputLayout = nicknameInputLayout;
        this.progressBar = progressBar;
    }

    /**
     * Lets code that handles bindings through BindingRoot reach the root layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCreateNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the parent still supplies layout params, then added
        // by hand when attachToParent is set; the parent must be non-null in that case.
        View view = inflater.inflate(R.layout.fragment_create_nickname, parent, false);
        if (attachToParent) parent.addView(view);
        // The inflated view is cast to ConstraintLayout, so the layout's top element must be one.
        return new FragmentCreateNicknameBinding((ConstraintLayout) view, view.findViewById(R.id.backBtn),
                view.findViewById(R.id.nextBtn), view.findViewById(R.id.nicknameEditText),
                view.findViewById(R.id.nicknameInputLayout), view.findViewById(R.id.progressBar));
    }
}
