/*
 * Callback that receives a view and its window insets and returns the insets to pass on.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

public interface InsetsApplier {
  @NonNull
  WindowInsetsCompat onApplyWindowInsets(@NonNull View target,
      @NonNull WindowInsetsCompat insets);
}
