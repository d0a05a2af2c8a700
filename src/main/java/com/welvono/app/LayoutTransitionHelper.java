/*
 * Holds a LinearLayoutManager and offers a shared match-parent MarginLayoutParams with zero
 * margins, plus a recursive check for running layout transitions in a view tree.
 */
package com.welvono.app;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutTransitionHelper {

  /**
   * -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height; the instance is static
   * and mutable, so any change to it affects every place that uses it.
   */
  public static final ViewGroup.MarginLayoutParams DEFAULT_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(-1, -1);

  static {
    DEFAULT_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
  }

  public LinearLayoutManager layoutManager;

  public LayoutTransitionHelper(@NonNull LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  /**
   * Depth-first search that returns true as soon as any ViewGroup in the subtree has a
   * LayoutTransition reporting isChangingLayout; plain views and groups with no active transition
   * give false.
   */
  public static boolean isLayoutChanging(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup)view;
      LayoutTransition transition = group.getLayoutTransition();
      if (transition != null && transition.isChangingLayout()) {
        return true;
      } else {
        int childCount = group.getChildCount();

        for(int i = 0; i < childCount; ++i) {
          if (isLayoutChanging(group.getChildAt(i))) {
            return true;
          }
        }

        return false;
      }
    } else {
      return false;
    }
  }
}
