/*
 * Holds direct references to the views of one chips screen: a FrameLayout root, an empty-state
 * title and subtitle, a retry button, a RecyclerView, a button container and a progress container.
 * getRoot returns the FrameLayout root, as BindingRoot requires.
 */
package com.welvono.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ChipsViewBinding implements BindingRoot {
   @NonNull
   public final FrameLayout root;
   @NonNull
   public final TextView emptyTitle;
   @NonNull
   public final RecyclerView recyclerView;
   
   @NonNull
   public final LinearLayout buttonContainer;
   @NonNull
   public final TextView subtitle;
   @NonNull
   public final MaterialButton retryButton;
  
   @NonNull
   public final FrameLayout progressContainer;
   
   
   /**
    * The parameter order differs from the field order, with retryButton and subtitle coming before
    * recyclerView, so callers must pass the views in this constructor's order.
    */
   public ChipsViewBinding(@NonNull FrameLayout root,
                    @NonNull TextView emptyTitle,
                    @NonNull MaterialButton retryButton,
                    @NonNull TextView subtitle,
                    @NonNull RecyclerView recyclerView,
                    @NonNull LinearLayout buttonContainer,
                    @NonNull FrameLayout progressContainer) {
      this.root = root;
      this.emptyTitle = emptyTitle;
      this.retryButton = retryButton;
      this.subtitle = subtitle;
      this.recyclerView = recyclerView;
      this.buttonContainer = buttonContainer;
      this.progressContainer = progressContainer;
   }
   
   @Override
   @NonNull
   public final View getRoot() {
      return root;
   }
   
}
