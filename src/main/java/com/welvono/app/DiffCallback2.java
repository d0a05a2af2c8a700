/*
 * Adapts a DiffUtil.ItemCallback to the position-based DiffUtil.Callback, reading items from two
 * IndexedList instances by index. Each comparison first checks reference identity and asks the
 * item callback only when the two objects differ. List sizes come from the constructor, not from
 * the lists, so the caller must pass sizes that match what each list can serve.
 */
package com.welvono.app;

import androidx.recyclerview.widget.DiffUtil;

public final class DiffCallback2 extends DiffUtil.Callback {
   public final IndexedList<Object> oldList;
   public final IndexedList<Object> newList;
   public final DiffUtil.ItemCallback<Object> callback;
   /**
    * DiffUtil asks only for positions below these sizes, so each must not exceed the number of
    * items its list can return from get.
    */
   public final int oldSize;
   public final int newSize;

   public DiffCallback2(IndexedList<Object> oldList, IndexedList<Object> newList, DiffUtil.ItemCallback<Object> callback, int oldSize, int newSize) {
      this.oldList = oldList;
      this.newList = newList;
      this.callback = callback;
      this.oldSize = oldSize;
      this.newSize = newSize;
   }

   public boolean areContentsTheSame(int oldPosition, int newPosition) {
      Object oldItem = this.oldList.get(oldPosition);
      Object newItem = this.newList.get(newPosition);
      boolean same;
      // Identical references count as the same, so the callback is never asked to compare an
      // object with itself.
      if (oldItem == newItem) {
         same = true;
      } else {
         same = this.callback.areContentsTheSame(oldItem, newItem);
      }

      return same;
   }

   public boolean areItemsTheSame(int oldPosition, int newPosition) {
      Object oldItem = this.oldList.get(oldPosition);
      Object newItem = this.newList.get(newPosition);
      boolean same;
      if (oldItem == newItem) {
         same = true;
      } else {
         same = this.callback.areItemsTheSame(oldItem, newItem);
      }

      return same;
   }

   public Object getChangePayload(int oldPosition, int newPosition) {
      Object oldItem = this.oldList.get(oldPosition);
      Object newItem = this.newList.get(newPosition);
      Object payload;
      // For an identical object the payload is Boolean.TRUE rather than the callback's answer, so
      // the adapter still gets a non-null payload.
      if (oldItem == newItem) {
         payload = Boolean.TRUE;
      } else {
         payload = this.callback.getChangePayload(oldItem, newItem);
      }

      return payload;
   }

   /**
    * Returns the size passed in, which may differ from the list's actual length.
    */
   public int getNewListSize() {
      return this.newSize;
   }

   public int getOldListSize() {
      return this.oldSize;
   }
}
