/*
 * Holds the views of a layout in which a web view and a circular progress indicator sit inside a
 * constraint layout.
 */
package com.welvono.app;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressWebViewBinding implements BindingRoot {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  public ProgressWebViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull WebView webView,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.progressIndicator = progressIndicator;
  }

  /**
   * Returns the ConstraintLayout given to the constructor. The web view and the indicator are
   * reached only through their own fields.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
