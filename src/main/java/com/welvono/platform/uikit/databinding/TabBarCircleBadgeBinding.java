/*
 * Wraps the root of the tab_bar_circle_badge layout and binds no child views, so bind only checks
 * the root for null. Inflation builds a detached view first and adds it to the parent only on
 * request.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.platform.uikit.R;

public final class TabBarCircleBadgeBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  private TabBarCircleBadgeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarCircleBadgeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabBarCircleBadgeBinding(rootView);
  }

  @NonNull
  public static TabBarCircleBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarCircleBadgeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view is added once, below; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.tab_bar_circle_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TabBarCircleBadgeBinding.bind(root);
  }
}
