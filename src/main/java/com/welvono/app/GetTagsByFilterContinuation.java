/*
 * Holds the suspension state of a suspending PublishViewModel call: the saved owner, the saved
 * state and the step label. When resumed, it stores the incoming result in savedState, flags label
 * and calls PublishViewModel.fetchTags again with this object as its continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.welvono.features.publish.presentation.PublishViewModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   f = "PublishViewModel.kt",
   l = {142},
   m = "getTagsByFilter",
   c = "com.welvono.features.publish.presentation.PublishViewModel"
)
public final class GetTagsByFilterContinuation extends ContinuationImpl {
   public PublishViewModel savedOwner;
   public Object savedState;
   public int label;
   public final PublishViewModel owner;

   public GetTagsByFilterContinuation(PublishViewModel owner, Continuation<? super GetTagsByFilterContinuation> completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.savedState = result;
      // OR with Integer.MIN_VALUE sets only bit 31; for example, label 1 becomes 0x80000001 and
      // the low bits keep the step.
      this.label |= Integer.MIN_VALUE;
      return PublishViewModel.fetchTags(this.owner, null, this);
   }
}
