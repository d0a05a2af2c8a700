/*
 * Holds six views of a list layout that also carries a loading view, a progress indicator, an
 * image and a title. The fields are final and set once by the constructor, and getRoot returns the
 * ConstraintLayout.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingListBinding implements BindingRoot {
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final View loadingView;
   @NonNull
   public final CircularProgressIndicator progressIndicator;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Parameters come in a different order from the fields. Because loadingView is a plain View,
    * passing the root layout or the list in its place still compiles, so callers must follow this
    * order exactly.
    */
   public LoadingListBinding(@NonNull View loadingView, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator progressIndicator) {
      this.rootLayout = rootLayout;
      this.loadingView = loadingView;
      this.progressIndicator = progressIndicator;
      this.imageView = imageView;
      this.titleText = titleText;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
