/*
 * Holds the suspension state for the loading routine of a profile repeats feed paging processor.
 * On resume it records the result, flags label and calls refreshCount again with itself as
 * continuation. A suspension marker is passed back untouched, while any other outcome is wrapped
 * by Result2.box before it is returned.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   f = "ProfileRepeatsFeedPagingDataProcessor.kt",
   l = {26, 35},
   m = "runLoading-0E7RQCE",
   c = "com.welvono.features.profile.data.paging.ProfileRepeatsFeedPagingDataProcessorImpl"
)
public final class RunLoadingContinuation4 extends ContinuationImpl {
   public Object spilledValue;
   public int spilledIndex;
   public Object result;
   public int label;
   public final ChipzPagingDataProcessor processor;

   public RunLoadingContinuation4(ChipzPagingDataProcessor processor, Continuation<? super RunLoadingContinuation4> completion) {
      super(completion);
      this.processor = processor;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets only bit 31, so the step number in the low bits is preserved.
      this.label |= Integer.MIN_VALUE;
      Serializable outcome = this.processor.refreshCount(0, 0, this);
      // COROUTINE_SUSPENDED must be returned as is, because coroutine callers compare against that
      // exact object to detect that the call suspended.
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         return Result2.box(outcome);
      }
   }
}
