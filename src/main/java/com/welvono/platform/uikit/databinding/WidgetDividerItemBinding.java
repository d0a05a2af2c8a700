/*
 * Wraps the root view of the widget_divider_item layout and binds no child views, so bind only
 * rejects a null root. The one-argument inflate passes a null parent and false, giving a detached
 * view; the three-argument form adds the view to parent only when attachToParent is true.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.platform.uikit.R;

public final class WidgetDividerItemBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  private WidgetDividerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDividerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetDividerItemBinding(rootView);
  }

  @NonNull
  public static WidgetDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_divider_item, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetDividerItemBinding.bind(root);
  }
}
