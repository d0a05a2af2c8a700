/*
 * A coroutine body that removes one source track from a LiveEffectEngine. It finds the engine's
 * list entry whose pointer matches the given track and asks the engine to remove that pointer by
 * handle. Only on success does it drop the entry and release the track. create builds a fresh
 * instance for each call, and invoke runs it at once with Unit.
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
import com.welvono.audio.bridge.SourceTrack;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.audio.bridge.LiveEffectEngine$removeSourceTrack$2", f = "LiveEffectEngine.kt", l = {}, m = "invokeSuspend")
public final class RemoveSourceTrackContinuation extends SuspendLambda implements Function2 {
    public final LiveEffectEngine engine;
    public final SourceTrack track;

    public RemoveSourceTrackContinuation(LiveEffectEngine liveEffectEngine, SourceTrack sourceTrack, Continuation<? super RemoveSourceTrackContinuation> continuation) {
        // Arity 2 matches invoke, which takes the scope and the completion.
        super(2, (Continuation) continuation);
        this.engine = liveEffectEngine;
        this.track = sourceTrack;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RemoveSourceTrackContinuation(this.engine, this.track, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast and is not used by the body.
        return ((RemoveSourceTrackContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object next;
        // Rethrows if the coroutine was resumed with a failure before the body runs.
        ResultKt.throwOnFailure(result);
        ArrayList tracks = this.engine.sourceTracks;
        Iterator it = tracks.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // Matching is by native pointer rather than by object identity, so a different
            // SourceTrack holding the same pointer still matches, and the first match wins.
            if (this.track.getPointer() == ((SourceTrack) next).getPointer()) {
                break;
            }
        }
        SourceTrack match = (SourceTrack) next;
        // The track is forgotten only when the engine confirms its removal.
        if (match != null && LiveEffectEngine.removeTrack(this.engine, this.engine.engineHandle, this.track.getPointer())) {
            ArrayList trackList = this.engine.sourceTracks;
            SourceTrack target = this.track;
            // The entry found in the list is removed, and release is called on the track that was
            // passed in.
            trackList.remove(match);
            target.release();
        }
        // The result is always Unit. A missing match or a refused removal leaves both the list and
        // the track untouched.
        return Unit.INSTANCE;
    }
}
