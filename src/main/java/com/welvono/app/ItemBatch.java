/*
 * Immutable holder of an Item array and a separately supplied count. The constructor is marked
 * deprecated.
 */
package com.welvono.app;

public final class ItemBatch {
   public final Item[] items;
   public final int count;
   
   
   @Deprecated()
   public ItemBatch(int count, Item[] items) {
      this.count = count;
      this.items = items;
   }
}
