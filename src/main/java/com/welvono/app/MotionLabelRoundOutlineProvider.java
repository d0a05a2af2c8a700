/*
 * Gives a view a rounded-rectangle outline sized to the MotionLabel's current width and height,
 * using the label's round value as the corner radius.
 */
package com.welvono.app;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class MotionLabelRoundOutlineProvider extends ViewOutlineProvider {
   
   public final MotionLabel label;
   
   public MotionLabelRoundOutlineProvider(MotionLabel label) {
      this.label = label;
   }
   
   @Override
   public final void getOutline(View view, Outline outline) {
      // The size comes from the stored label, not from the view argument, and is read again on
      // each call, so the outline follows the label's current size.
      outline.setRoundRect(0, 0, label.getWidth(), label.getHeight(), label.getRound());
   }
}
