/*
 * Holds the image and text views of one petal_selector_item layout. inflate attaches the layout's
 * views into the given parent and binds that parent. bind looks up the image view before the text
 * view and throws with the resource name of the first one not found. A binding exists only when
 * both views were found.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.platform.uikit.R;

public final class PetalSelectorItemBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView petalSelectorItemImageView;

  @NonNull
  public final TextView petalSelectorItemTextView;

  private PetalSelectorItemBinding(@NonNull View rootView,
      @NonNull ImageView petalSelectorItemImageView,
      @NonNull TextView petalSelectorItemTextView) {
    this.rootView = rootView;
    this.petalSelectorItemImageView = petalSelectorItemImageView;
    this.petalSelectorItemTextView = petalSelectorItemTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PetalSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a missing image view reports
    // petalSelectorItemImageView and the text view is not looked up at all; a missing text view
    // reports petalSelectorItemTextView.
    missingId: {
      id = R.id.petalSelectorItemImageView;
      ImageView petalSelectorItemImageView =
          (ImageView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItemImageView == null) {
        break missingId;
      }

      id = R.id.petalSelectorItemTextView;
      TextView petalSelectorItemTextView =
          (TextView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItemTextView == null) {
        break missingId;
      }

      return new PetalSelectorItemBinding(rootView, petalSelectorItemImageView,
          petalSelectorItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PetalSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added under parent here, so parent is what bind searches and what getRoot
    // later returns.
    inflater.inflate(R.layout.petal_selector_item, parent);
    return PetalSelectorItemBinding.bind(parent);
  }
}
