/*
 * Suspend lambda body that removes one output track from a LiveEffectEngine. It finds the engine's
 * track with the same native pointer as the given track and asks the engine to detach that
 * pointer. Only if detaching succeeds does it drop the found track from the engine's list and
 * release the given track. invoke builds a fresh instance and runs this body at once.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.welvono.audio.bridge.LiveEffectEngine;
import com.welvono.audio.bridge.OutTrack;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   f = "LiveEffectEngine.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.welvono.audio.bridge.LiveEffectEngine$removeOutTrack$2"
)
public final class RemoveOutTrackContinuation extends SuspendLambda implements Function2 {
   public final LiveEffectEngine engine;
   public final OutTrack outTrack;

   @Override
   public final Object invokeSuspend(@NotNull Object page) {
      ResultKt.throwOnFailure(page);
      OutTrack target = this.outTrack;
      Iterator iterator = this.engine.outTracks.iterator();

      Object candidate;
      // Matches by getPointer rather than by object identity, so a different OutTrack object
      // wrapping the same pointer counts as present.
      do {
         if (!iterator.hasNext()) {
            candidate = null;
            break;
         }

         candidate = iterator.next();
      } while(((OutTrack)candidate).getPointer() != target.getPointer());

      OutTrack track = (OutTrack)candidate;
      // Nothing is removed or released when no match exists or detachTrack returns false.
      if (track != null && LiveEffectEngine.detachTrack(this.engine, this.engine.handle, this.outTrack.getPointer())) {
         this.engine.outTracks.remove(track);
         // The given track is released; when only pointers matched, this is a different object
         // from the list entry just removed.
         this.outTrack.release();
      }

      return Unit.INSTANCE;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object first, @NotNull Continuation<?> second) {
      return (Continuation)(new RemoveOutTrackContinuation(this.engine, this.outTrack, second));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The body has no suspension points, so the whole removal finishes inside this call.
      return ((RemoveOutTrackContinuation)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public RemoveOutTrackContinuation(LiveEffectEngine engine, OutTrack outTrack, Continuation completion) {
      super(2, completion);
      this.engine = engine;
      this.outTrack = outTrack;
   }
}
