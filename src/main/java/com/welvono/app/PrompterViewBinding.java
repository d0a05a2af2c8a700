/*
 * Holds a root ConstraintLayout with a PrompterView between a left and a right icon. The
 * constructor only stores the views, so whoever builds the binding must already have found all of
 * them.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvono.platform.uikit.PrompterView;

public final class PrompterViewBinding implements BindingRoot {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final PrompterView prompter;
    @NonNull
    public final AppCompatImageView rightIcon;

    public PrompterViewBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView leftIcon,
            @NonNull final PrompterView prompter,
            @NonNull final AppCompatImageView rightIcon
    ) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.prompter = prompter;
        this.rightIcon = rightIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root layout so the binding can serve as the view that gets attached.
        return rootView;
    }
}
