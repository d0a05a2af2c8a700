/*
 * Keeps the block-user sheet's views as final fields that the constructor sets once: tvTitle shows
 * the question, and btnPositive and btnNegative are the two answers. getRoot returns the
 * ConstraintLayout root as a plain View.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for block_user_bottom_sheet: the question and its two answers.
 */
public final class BlockUserBottomSheetBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton btnNegative;
    @NonNull
    public final MaterialButton btnPositive;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the four views as given; it looks nothing up and checks nothing.
     */
    public BlockUserBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnNegative,
                                       @NonNull MaterialButton btnPositive, @NonNull TextView tvTitle) {
        this.root = root;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
