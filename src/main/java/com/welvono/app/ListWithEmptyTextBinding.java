/*
 * Holds the three views of a layout made of a list and an empty-state text. The constructor sets
 * the fields once and they are never reassigned. getRoot returns the ConstraintLayout so callers
 * can attach the layout through BindingRoot.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListWithEmptyTextBinding implements BindingRoot {
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final TextView emptyText;

   public ListWithEmptyTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
      this.rootLayout = rootLayout;
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
