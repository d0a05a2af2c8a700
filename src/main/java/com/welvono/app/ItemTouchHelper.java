package com.welvono.app;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Consumer that, depending on its kind, posts a {@link Runnable} to a {@link RecyclerView}
 * or offers a value to a channel.
 */
public final class ItemTouchHelper implements Consumer {
   /**
    * Kind 0 posts a Runnable to a RecyclerView target. Any other kind offers WindowLayoutInfoData
    * to a channel. The target's type must match the kind, or the cast fails.
    */
   public final int kind;

   public final Object target;

   public ItemTouchHelper(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch (kind) {
         case 0:
            this.accept((Runnable) value);
            break;
         default:
            accept((WindowLayoutInfoData) value);
            break;
      }
   }

   private void accept(Runnable animator) {
      RecyclerView recyclerView = (RecyclerView) target;
      // Runs the animator later on the view's thread, not inside accept.
      recyclerView.post(animator);
   }

   private void accept(WindowLayoutInfoData value) {
      ChannelWithDefaults channel = (ChannelWithDefaults) this.target;
      channel.offer(value);
   }
}
