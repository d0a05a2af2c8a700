/*
 * Binds a top_snack_bar_view layout whose root FrameLayout doubles as the snackbar container and
 * holds a title TextView. inflate builds the view detached, optionally adds it to the parent, and
 * passes it to bind. bind casts the root and then looks up title, throwing with the resource name
 * if it is absent.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.platform.uikit.R;

public final class TopSnackBarViewBinding implements BindingRoot {
  @NonNull
  private final FrameLayout rootView;

  /**
   * snackbarView and getRoot return the same object, so changes made through either affect the one
   * view.
   */
  @NonNull
  public final FrameLayout snackbarView;

  @NonNull
  public final TextView title;

  private TopSnackBarViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout snackbarView, @NonNull TextView title) {
    this.rootView = rootView;
    this.snackbarView = snackbarView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSnackBarViewBinding bind(@NonNull View rootView) {
    // The root layout itself is the snackbar view.
    FrameLayout snackbarView = (FrameLayout) rootView;

    // Only title is looked up, so a break here always reports R.id.title.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in snackbarView.
      return new TopSnackBarViewBinding((FrameLayout) rootView, snackbarView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopSnackBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSnackBarViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_snack_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TopSnackBarViewBinding.bind(root);
  }
}
