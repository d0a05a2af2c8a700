/*
 * Wraps a top_snack_bar_layout view whose root is a TopSnackbarView and exposes it with that type
 * through getRoot. Both inflate overloads inflate detached and then call bind, which checks for
 * null and casts the root.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.platform.uikit.R;

import uikit.TopSnackbarView;

public final class TopSnackBarLayoutBinding implements BindingRoot {
  @NonNull
  private final TopSnackbarView rootView;

  private TopSnackBarLayoutBinding(@NonNull TopSnackbarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TopSnackbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSnackBarLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException rather than producing a binding.
    return new TopSnackBarLayoutBinding((TopSnackbarView) rootView);
  }

  @NonNull
  public static TopSnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it is used only to build layout parameters; the view is attached
    // solely by the addView call below.
    View root = inflater.inflate(R.layout.top_snack_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TopSnackBarLayoutBinding.bind(root);
  }
}
