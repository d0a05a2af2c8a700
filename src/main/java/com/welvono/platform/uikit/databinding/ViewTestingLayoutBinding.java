/*
 * Binds a SwitchMaterial named checker and a material Slider from the view_testing_layout layout.
 * inflate adds the layout's views into the supplied parent and binds that parent. bind finds
 * checker, then slider, and throws on the first one not found using its resource name. Each found
 * view is cast to its declared type, so a view of another type under either ID fails with
 * ClassCastException.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.platform.uikit.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ViewTestingLayoutBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchMaterial checker;

  @NonNull
  public final Slider slider;

  private ViewTestingLayoutBinding(@NonNull View rootView, @NonNull SwitchMaterial checker,
      @NonNull Slider slider) {
    this.rootView = rootView;
    this.checker = checker;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checker;
      SwitchMaterial checker = (SwitchMaterial) ViewLookup.findViewByIdRecursive(id, rootView);
      if (checker == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = (Slider) ViewLookup.findViewByIdRecursive(id, rootView);
      if (slider == null) {
        break missingId;
      }

      return new ViewTestingLayoutBinding(rootView, checker, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewTestingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with an exception naming parent before any inflation happens,
    // because the layout's views are both attached to and then searched under this parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_testing_layout, parent);
    return ViewTestingLayoutBinding.bind(parent);
  }
}
