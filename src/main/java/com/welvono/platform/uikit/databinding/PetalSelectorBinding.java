/*
 * Gives typed access to nine PetalSelectorItem children and one Space in the petal_selector
 * layout. inflate places the layout's views straight into the supplied parent and then binds that
 * parent, so the parent becomes the binding's root. bind resolves the ten views one by one in
 * numeric order and throws on the first one that cannot be found, so a returned binding always
 * holds all ten views. The cast on each lookup also requires every ID to belong to a view of the
 * declared type.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.platform.uikit.PetalSelectorItem;
import com.welvono.platform.uikit.R;

public final class PetalSelectorBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  /**
   * The nine item fields are numbered to match the IDs petalSelectorItem1 through
   * petalSelectorItem9, and each is set only from the lookup of the ID with the same number.
   */
  @NonNull
  public final PetalSelectorItem petalSelectorItem1;

  @NonNull
  public final PetalSelectorItem petalSelectorItem2;

  @NonNull
  public final PetalSelectorItem petalSelectorItem3;

  @NonNull
  public final PetalSelectorItem petalSelectorItem4;

  @NonNull
  public final PetalSelectorItem petalSelectorItem5;

  @NonNull
  public final PetalSelectorItem petalSelectorItem6;

  @NonNull
  public final PetalSelectorItem petalSelectorItem7;

  @NonNull
  public final PetalSelectorItem petalSelectorItem8;

  @NonNull
  public final PetalSelectorItem petalSelectorItem9;

  /**
   * petalSelectorSpace is looked up last, so it is checked only after all nine items were found.
   */
  @NonNull
  public final Space petalSelectorSpace;

  private PetalSelectorBinding(@NonNull View rootView,
      @NonNull PetalSelectorItem petalSelectorItem1,
      @NonNull PetalSelectorItem petalSelectorItem2,
      @NonNull PetalSelectorItem petalSelectorItem3,
      @NonNull PetalSelectorItem petalSelectorItem4,
      @NonNull PetalSelectorItem petalSelectorItem5,
      @NonNull PetalSelectorItem petalSelectorItem6,
      @NonNull PetalSelectorItem petalSelectorItem7,
      @NonNull PetalSelectorItem petalSelectorItem8,
      @NonNull PetalSelectorItem petalSelectorItem9, @NonNull Space petalSelectorSpace) {
    this.rootView = rootView;
    this.petalSelectorItem1 = petalSelectorItem1;
    this.petalSelectorItem2 = petalSelectorItem2;
    this.petalSelectorItem3 = petalSelectorItem3;
    this.petalSelectorItem4 = petalSelectorItem4;
    this.petalSelectorItem5 = petalSelectorItem5;
    this.petalSelectorItem6 = petalSelectorItem6;
    this.petalSelectorItem7 = petalSelectorItem7;
    this.petalSelectorItem8 = petalSelectorItem8;
    this.petalSelectorItem9 = petalSelectorItem9;
    this.petalSelectorSpace = petalSelectorSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PetalSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break carries the ID of the view that came back
    // null out of this block; if items 1 to 4 are found and item 5 is not, items 6 to 9 and the
    // space are never looked up and the message names item 5.
    missingId: {
      id = R.id.petalSelectorItem1;
      PetalSelectorItem petalSelectorItem1 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem1 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem2;
      PetalSelectorItem petalSelectorItem2 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem2 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem3;
      PetalSelectorItem petalSelectorItem3 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem3 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem4;
      PetalSelectorItem petalSelectorItem4 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem4 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem5;
      PetalSelectorItem petalSelectorItem5 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem5 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem6;
      PetalSelectorItem petalSelectorItem6 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem6 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem7;
      PetalSelectorItem petalSelectorItem7 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem7 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem8;
      PetalSelectorItem petalSelectorItem8 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem8 == null) {
        break missingId;
      }

      id = R.id.petalSelectorItem9;
      PetalSelectorItem petalSelectorItem9 =
          (PetalSelectorItem) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorItem9 == null) {
        break missingId;
      }

      id = R.id.petalSelectorSpace;
      Space petalSelectorSpace = (Space) ViewLookup.findViewByIdRecursive(id, rootView);
      if (petalSelectorSpace == null) {
        break missingId;
      }

      // Reached only when none of the ten lookups returned null.
      return new PetalSelectorBinding(rootView, petalSelectorItem1, petalSelectorItem2,
          petalSelectorItem3, petalSelectorItem4, petalSelectorItem5, petalSelectorItem6,
          petalSelectorItem7, petalSelectorItem8, petalSelectorItem9, petalSelectorSpace);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable identifier rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PetalSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked before inflating because it is both the attach target and the view
    // that bind searches afterwards.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this two-argument form attaches the inflated views to parent, so bind
    // is given parent rather than a separately inflated child.
    inflater.inflate(R.layout.petal_selector, parent);
    return PetalSelectorBinding.bind(parent);
  }
}
