/*
 * Continuation object for the suspending runLoading function of TagSearchLoader. Its fields keep
 * the result, resume label and paging values across suspensions, and invokeSuspend re-enters
 * runLoading with this object. The DebugMetadata annotation records the Kotlin class, file and
 * function that the continuation belongs to.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
      c = "com.welvono.features.search.data.paging.SearchTagsPagingDataProcessor",
      f = "SearchTagsPagingDataProcessor.kt",
      l = {19, 21, 29},
      m = "runLoading-0E7RQCE"
)
public final class SearchTagsRunLoadingContinuation extends ContinuationImpl {
   // Holds the value the suspended call resumed with, which is stored before runLoading is entered
   // again.
   public Object result;
   // Resume point. Its high bit is set on every resume, while the lower bits keep the step to
   // continue from.
   public int label;
   // These three fields hold the last loaded value and the page index and size across suspension
   // points.
   public Object lastValue;
   public int pageIndex;
   public int pageSize;
   
   public final TagSearchLoader processor;
   
   public SearchTagsRunLoadingContinuation(TagSearchLoader processor, Continuation<? super SearchTagsRunLoadingContinuation> completion) {
      super((Continuation) completion);
      this.processor = processor;
   }
   
   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The 0 arguments are passed as they are; the call is made with this object as its
      // continuation.
      Serializable serializable = this.processor.runLoading(0, 0, this);
      // The suspension marker is handed up unchanged, so the caller also suspends. Any other
      // result is wrapped with Result2.box.
      if (serializable == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return serializable;
      }
      return Result2.box(serializable);
   }
}
