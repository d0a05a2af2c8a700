/*
 * Attaches a source track to a live effect engine inside a coroutine body. invoke builds a fresh
 * copy through create and runs invokeSuspend. invokeSuspend passes the track's pointer to the
 * engine's native handle and, only on success, records the track in the engine's tracks list.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.audio.bridge.LiveEffectEngine;
import com.welvono.audio.bridge.SourceTrack;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.audio.bridge.LiveEffectEngine$addSourceTrack$2", f = "LiveEffectEngine.kt", l = {}, m = "invokeSuspend")
public final class AddSourceTrackContinuation extends SuspendLambda implements Function2 {
    public final LiveEffectEngine engine;
    public final SourceTrack sourceTrack;

    public AddSourceTrackContinuation(LiveEffectEngine liveEffectEngine, SourceTrack sourceTrack, Continuation<? super AddSourceTrackContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.engine = liveEffectEngine;
        this.sourceTrack = sourceTrack;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // Each start gets a new instance holding the same engine and track, so one object is never
        // resumed twice.
        return (Continuation<Unit>) (Continuation) new AddSourceTrackContinuation(this.engine, this.sourceTrack, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The scope argument is cast to AsyncScope but only handed to create, which ignores it.
        return ((AddSourceTrackContinuation) (Object) create((AsyncScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the value passed in carries a failure.
        ResultKt.throwOnFailure(obj);
        LiveEffectEngine liveEffectEngine = this.engine;
        // A false result throws IllegalStateException before tracks is touched, so the list never
        // holds a track the engine refused.
        if (!LiveEffectEngine.attachTrack(liveEffectEngine, liveEffectEngine.handle, this.sourceTrack.getPointer())) {
            String message = StringBuilderUtil.create("Can not add source track ").append(this.sourceTrack).toString();
            throw new IllegalStateException(message.toString());
        }
        return this.engine.tracks.add(this.sourceTrack);
    }
}
