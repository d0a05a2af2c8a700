/*
 * Dagger factory whose get builds a new ChipzSelectionHolder on every call, typed as
 * SearchTagsSnapshotRepository; Holder keeps one shared factory.
 */
package com.welvono.app;

import dagger.internal.Factory;

public final class ChipzSelectionHolderFactory implements Factory<SearchTagsSnapshotRepository> {
   @Override
   public final SearchTagsSnapshotRepository get() {
      return new ChipzSelectionHolder();
   }

   public static final class Holder {
      public static final ChipzSelectionHolderFactory INSTANCE = new ChipzSelectionHolderFactory();
   }
}
