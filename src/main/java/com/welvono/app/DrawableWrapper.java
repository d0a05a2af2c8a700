/*
 * Wraps one Drawable and forwards drawing, sizing, state, tint and filter calls to it, while
 * acting as that drawable's callback. Invalidate and schedule requests from the wrapped drawable
 * come back through the Drawable.Callback methods and are reissued as the wrapper's own, so the
 * host of the wrapper is the one that redraws. Bounds and level changes reach the wrapped drawable
 * through the onBoundsChange and onLevelChange hooks, so calling setBounds or setLevel on the
 * wrapper passes them on. Auto-mirroring, hotspot and tint calls go through DrawableCompat.
 */
package com.welvono.app;

import androidx.core.graphics.drawable.DrawableCompat;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * Implementation of {@link Drawable} that forwards its calls to another, wrapped drawable.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

  /**
   * Receives every forwarded call; the methods use it without a null check, so it must be non-null
   * before the wrapper is drawn or queried.
   */
  public Drawable wrapped;

  public DrawableWrapper(Drawable drawable) {
    Drawable previous = this.wrapped;
    if (previous != null) {
      previous.setCallback(null);
    }
    this.wrapped = drawable;
    // Registering the wrapper as callback routes the wrapped drawable's invalidate and schedule
    // requests to the three Callback methods at the end.
    if (drawable != null) {
      drawable.setCallback(this);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    wrapped.draw(canvas);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    // The || short-circuits, so the wrapped drawable's setVisible runs only when super.setVisible
    // returns false, meaning the wrapper's own visibility did not change.
    return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
  }

  @Override
  public final int getChangingConfigurations() {
    return wrapped.getChangingConfigurations();
  }

  @Override
  public final boolean onLevelChange(int level) {
    // Drawable.setLevel calls this when the wrapper's level changes; the wrapped drawable's answer
    // decides whether the wrapper then invalidates itself.
    return wrapped.setLevel(level);
  }

  @Override
  public final Drawable getCurrent() {
    return wrapped.getCurrent();
  }

  @Override
  public final int getIntrinsicHeight() {
    return wrapped.getIntrinsicHeight();
  }

  @Override
  public final int getIntrinsicWidth() {
    return wrapped.getIntrinsicWidth();
  }

  @Override
  public final int getMinimumHeight() {
    return wrapped.getMinimumHeight();
  }

  @Override
  public final int getMinimumWidth() {
    return wrapped.getMinimumWidth();
  }

  @Override
  public final int getOpacity() {
    return wrapped.getOpacity();
  }

  @Override
  public final boolean getPadding(Rect padding) {
    return wrapped.getPadding(padding);
  }

  @Override
  public final int[] getState() {
    // Reports the wrapped drawable's state; setState is forwarded too, so both sides of the state
    // stay on the wrapped drawable.
    return wrapped.getState();
  }

  @Override
  public final Region getTransparentRegion() {
    return wrapped.getTransparentRegion();
  }

  @Override
  public final boolean isAutoMirrored() {
    // DrawableCompat handles auto-mirroring on API levels where the platform method is
    // unavailable.
    return DrawableCompat.isAutoMirrored(wrapped);
  }

  @Override
  public final boolean isStateful() {
    return wrapped.isStateful();
  }

  @Override
  public final void jumpToCurrentState() {
    wrapped.jumpToCurrentState();
  }

  @Override
  public final void onBoundsChange(Rect bounds) {
    // Drawable.setBounds calls this hook, so the wrapped drawable takes on the wrapper's new
    // bounds.
    wrapped.setBounds(bounds);
  }

  @Override
  public final void setAlpha(int alpha) {
    wrapped.setAlpha(alpha);
  }

  @Override
  public final void setAutoMirrored(boolean mirrored) {
    DrawableCompat.setAutoMirrored(wrapped, mirrored);
  }

  @Override
  public final void setChangingConfigurations(int configs) {
    wrapped.setChangingConfigurations(configs);
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
    wrapped.setColorFilter(cf);
  }

  @Override
  public final void setDither(boolean dither) {
    wrapped.setDither(dither);
  }

  @Override
  public final void setFilterBitmap(boolean filter) {
    wrapped.setFilterBitmap(filter);
  }

  @Override
  public boolean setState(int[] stateSet) {
    return wrapped.setState(stateSet);
  }

  @Override
  public void setHotspot(float x, float y) {
    // Hotspot calls also go through DrawableCompat, which does nothing on platforms without
    // hotspot support.
    DrawableCompat.setHotspot(wrapped, x, y);
  }

  @Override
  public void setHotspotBounds(int left, int top, int right, int bottom) {
    DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
  }

  @Override
  public final void setTint(int tintColor) {
    DrawableCompat.setTint(wrapped, tintColor);
  }

  @Override
  public final void setTintList(ColorStateList tint) {
    DrawableCompat.setTintList(wrapped, tint);
  }

  @Override
  public final void setTintMode(PorterDuff.Mode tintMode) {
    DrawableCompat.setTintMode(wrapped, tintMode);
  }

  /**
   * Ignores which drawable asked and invalidates the wrapper, which passes the request on to the
   * wrapper's own callback.
   */
  @Override
  public final void invalidateDrawable(Drawable d) {
    invalidateSelf();
  }

  @Override
  public final void scheduleDrawable(Drawable d, Runnable what, long when) {
    // Reposts the runnable through the wrapper's own callback, so timing is handled by whatever
    // hosts the wrapper.
    scheduleSelf(what, when);
  }

  @Override
  public final void unscheduleDrawable(Drawable d, Runnable what) {
    unscheduleSelf(what);
  }
}
