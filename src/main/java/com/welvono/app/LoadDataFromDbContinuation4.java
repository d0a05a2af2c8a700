/*
 * Holds the suspension state for a profile feed database load. On resume it keeps the incoming
 * result, flags label and calls ChipzRepositoryImpl.fetchSnapshotList again with both numeric
 * arguments at 0 and itself as continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   f = "ProfileThreadsFeedPagingDataProcessor.kt",
   l = {46},
   m = "loadDataFromDb",
   c = "com.welvono.features.profile.data.paging.ProfileThreadsFeedPagingDataProcessorImpl"
)
public final class LoadDataFromDbContinuation4 extends ContinuationImpl {
   public Object result;
   public int label;
   public final ChipzRepositoryImpl processor;

   public LoadDataFromDbContinuation4(ChipzRepositoryImpl processor, Continuation<? super LoadDataFromDbContinuation4> completion) {
      super(completion);
      this.processor = processor;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets only bit 31; for example, label 2 becomes 0x80000002 and the step value in the low
      // bits stays readable.
      this.label |= Integer.MIN_VALUE;
      return ChipzRepositoryImpl.fetchSnapshotList(this.processor, 0, 0, this);
   }
}
