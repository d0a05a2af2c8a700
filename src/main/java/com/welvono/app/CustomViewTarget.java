/*
 * Binds a Glide request to a View and works out the size to load it at. getSize answers at once
 * when both dimensions are valid, meaning positive or Integer.MIN_VALUE. Otherwise it queues the
 * callback and installs a single pre-draw listener, which later reports the size to every queued
 * callback and then removes itself. onLoadCleared tears down the same listener-and-queue state.
 * The request is kept in the view's tag under a fixed id, so whatever request that tag holds,
 * getRequest returns it.
 */
package com.welvono.app;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A base target for loading resources into {@link View}s that determines the size of the wrapped
 * {@link View} and keeps the current request in the view's tag.
 *
 * @param <Z> The type of resource that will be delivered to the wrapped {@link View}.
 * @param <T> The type of {@link View} that will be wrapped.
 */
@Deprecated
public abstract class CustomViewTarget<T extends View, Z> extends BaseTarget<Z> {
  public final T view;
  public final SizeDeterminer sizeDeterminer;

  public CustomViewTarget(@NonNull T view) {
    MiscHelpers.checkNotNull(view);
    this.view = view;
    sizeDeterminer = new SizeDeterminer(view);
  }

  @Override
  public final void removeCallback(@NonNull SizeReadyCallback cb) {
    // Only drops the callback from the queue; the pre-draw listener stays installed even if the
    // queue becomes empty.
    sizeDeterminer.callbacks.remove(cb);
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    SizeDeterminer determiner = this.sizeDeterminer;
    ViewTreeObserver viewTreeObserver = determiner.view.getViewTreeObserver();
    // A dead observer cannot be modified, so removal is skipped there; the field is still nulled
    // so a later getSize installs a fresh listener.
    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.removeOnPreDrawListener(determiner.preDrawListener);
    }
    determiner.preDrawListener = null;
    determiner.callbacks.clear();
  }

  @Override
  public final void setRequest(@Nullable Request request) {
    view.setTag(R.id.glide_custom_view_target_tag, request);
  }

  @Override
  public final void getSize(@NonNull SizeReadyCallback cb) {
    SizeDeterminer determiner = this.sizeDeterminer;
    int currentWidth = determiner.getWidth();
    int currentHeight = determiner.getHeight();
    // Same validity test as PreDrawListener.onPreDraw; a zero from getDimension on either axis
    // defers the answer until a later pre-draw.
    if ((currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
        && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE)) {
      cb.onSizeReady(currentWidth, currentHeight);
    } else {
      // Prevents one callback from being told the size twice when getSize is repeated before
      // layout.
      if (!determiner.callbacks.contains(cb)) {
        determiner.callbacks.add(cb);
      }
      // A non-null field means a listener is already registered; this keeps at most one per
      // determiner.
      if (determiner.preDrawListener == null) {
        determiner.view.getViewTreeObserver().addOnPreDrawListener(
            determiner.preDrawListener = new SizeDeterminer.PreDrawListener(determiner));
      }
    }
  }

  @Override
  @Nullable
  public final Request getRequest() {
    Object tag = view.getTag(R.id.glide_custom_view_target_tag);
    // A null tag means no request has been set yet, which is not an error.
    if (tag == null) {
      return null;
    } else if (tag instanceof Request) {
      return (Request) tag;
    } else {
      // Any other object stored under this id means the tag slot is shared with other code, which
      // would break request tracking.
      throw new IllegalArgumentException(
          "You must not call setTag() on a view Glide is targeting");
    }
  }

  @Override
  public final String toString() {
    return new StringBuilder("Target for: ").append(view).toString();
  }

  /**
   * Determines the size of the wrapped {@link View} from its layout params, then from its current
   * size, and for a {@link ViewGroup.LayoutParams#WRAP_CONTENT} dimension of a view without a
   * pending layout, from the largest display dimension.
   */
  public static final class SizeDeterminer {
    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public SizeDeterminer.PreDrawListener preDrawListener;
    /**
     * Static, so the display query runs once and every instance reuses the cached value.
     */
    public static Integer maxDisplayDimension;

    public SizeDeterminer(@NonNull View view) {
      this.view = view;
    }

    public final int getHeight() {
      int verticalPadding = this.view.getPaddingTop() + this.view.getPaddingBottom();
      ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
      // Missing layout params count as 0, which leaves the decision to the measured view size.
      int heightParam = layoutParams != null ? layoutParams.height : 0;
      return this.getDimension(this.view.getHeight(), heightParam, verticalPadding);
    }

    public final int getWidth() {
      int horizontalPadding = this.view.getPaddingLeft() + this.view.getPaddingRight();
      ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
      int widthParam = layoutParams != null ? layoutParams.width : 0;
      return this.getDimension(this.view.getWidth(), widthParam, horizontalPadding);
    }

    /**
     * Tries the layout param, then the measured size, each minus padding. Example: param 300 with
     * padding 20 gives 280. For MATCH_PARENT (-1) with a 500 px view, the param yields -21, so the
     * result is 480. Returns 0 when nothing usable is known yet.
     */
    public final int getDimension(int viewSize, int paramSize, int paddingSize) {
      int adjustedParamSize = paramSize - paddingSize;
      if (adjustedParamSize > 0) {
          return adjustedParamSize;
      } else {
          int adjustedViewSize = viewSize - paddingSize;
          if (adjustedViewSize > 0) {
              return adjustedViewSize;
          } else if (!this.view.isLayoutRequested() && paramSize == -2) {
              Context context = this.view.getContext();
              if (maxDisplayDimension == null) {
                  WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                  MiscHelpers.checkNotNull(windowManager);
                  Display defaultDisplay = windowManager.getDefaultDisplay();
                  Point point = new Point();
                  defaultDisplay.getSize(point);
                  maxDisplayDimension = Math.max(point.x, point.y);
              }

              return maxDisplayDimension;
          } else {
              return 0;
          }
      }
    }

    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        /**
         * Weak, so the observer holding this listener does not keep the determiner, and through it
         * the view, alive.
         */
        public final WeakReference<SizeDeterminer> sizeDeterminer;

        public PreDrawListener(@NonNull SizeDeterminer sizeDeterminer) {
            this.sizeDeterminer = new WeakReference<SizeDeterminer>(sizeDeterminer);
        }

        @Override
        public final boolean onPreDraw() {
            SizeDeterminer determiner = sizeDeterminer.get();
            if (determiner != null && !determiner.callbacks.isEmpty()) {
                int currentWidth = determiner.getWidth();
                int currentHeight = determiner.getHeight();
                boolean isValid = (currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
                        && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE);
                if (isValid) {
                    // Iterates a snapshot, so a callback that calls removeCallback during
                    // onSizeReady cannot disturb the loop.
                    Iterator callbackIt = (new ArrayList(determiner.callbacks)).iterator();
                    while(callbackIt.hasNext()) {
                        ((SizeReadyCallback)callbackIt.next()).onSizeReady(currentWidth, currentHeight);
                    }

                    ViewTreeObserver viewTreeObserver = determiner.view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(determiner.preDrawListener);
                    }

                    determiner.preDrawListener = null;
                    determiner.callbacks.clear();
                }
            }

            // Always true, so drawing of the frame is never cancelled, even while the size is
            // still unknown.
            return true;
        }
    }
  }
}
