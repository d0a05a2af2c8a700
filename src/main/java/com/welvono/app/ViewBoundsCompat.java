/*
 * Gives views bounds and transition-alpha access through one implementation picked by API level:
 * ViewUtilsApi29 from API 29 on, and ViewUtilsBase below that. TRANSITION_ALPHA wraps that
 * implementation as an animatable Property, and setLeftTopRightBottom forwards bounds to it.
 */
package com.welvono.app;

import android.widget.ViewAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

public final class ViewBoundsCompat {
  /**
   * Chosen once at class load from the running SDK, so every later call in the process uses the
   * same implementation.
   */
  public static final ViewUtilsBase impl = Build.VERSION.SDK_INT >= 29 ? new ViewUtilsApi29() : new ViewUtilsBase();

  public static final Property<View, Float> TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
    @Override
    public final Float get(View view) {
      return ViewBoundsCompat.impl.getTransitionAlpha(view);
    }

    @Override
    public final void set(View view, Float value) {
      // Unboxing the Float throws a NullPointerException if null is passed in.
      float alpha = value;
      ViewBoundsCompat.impl.setTransitionAlpha(alpha, view);
    }
  };

  static {
    new Property<View, Rect>(Rect.class, "clipBounds") {
      @Override
      public final Rect get(View view) {
        WeakHashMap<View, ViewAnimator> viewAnimators = ViewSupport.viewAnimators;
        return ViewSupport.ClipBoundsImpl.getClipBounds(view);
      }

      @Override
      public final void set(View view, Rect rect) {
        WeakHashMap<View, ViewAnimator> viewAnimators = ViewSupport.viewAnimators;
        ViewSupport.ClipBoundsImpl.setClipBounds(view, rect);
      }
    };
  }

  /**
   * Passes the four edges unchanged, in left, top, right, bottom order, to the chosen
   * implementation's setBounds.
   */
  public static void setLeftTopRightBottom(@NonNull View receiver, int left, int top, int rightVal, int bottomVal) {
    impl.setBounds(receiver, left, top, rightVal, bottomVal);
  }
}
