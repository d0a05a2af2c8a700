package com.welvono.app;

import com.welvono.audio.bridge.LiveEffectEngine;
import com.welvono.audio.bridge.SourceTrack;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.welvono.audio.bridge.LiveEffectEngine$addSourceTrack$2", f = "LiveEffectEngine.kt", l = {}, m = "invokeSuspend")
public final class AddSourceTrackContinuation extends SuspendLambdaBase implements BinaryFunction {
    public final LiveEffectEngine engine;
    public final SourceTrack sourceTrack;

    public AddSourceTrackContinuation(LiveEffectEngine liveEffectEngine, SourceTrack sourceTrack, SuspendContinuation<? super AddSourceTrackContinuation> continuation) {
        super(2, (SuspendContinuation) continuation);
        this.engine = liveEffectEngine;
        this.sourceTrack = sourceTrack;
    }

    @Override
    @NotNull
    public final SuspendContinuation<UnitValue> create(Object obj, @NotNull SuspendContinuation<?> continuation) {
        // Each launch gets a new instance sharing the same engine and track.
        return (SuspendContinuation<UnitValue>) (SuspendContinuation) new AddSourceTrackContinuation(this.engine, this.sourceTrack, (SuspendContinuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AddSourceTrackContinuation) (Object) create((AsyncScope) obj, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed resume value is rethrown before any work.
        ResultChecks.throwOnFailure(obj);
        LiveEffectEngine liveEffectEngine = this.engine;
        // The native attach comes first; if it fails, an IllegalStateException is thrown and
        // tracks stays unchanged.
        if (!LiveEffectEngine.attachTrack(liveEffectEngine, liveEffectEngine.handle, this.sourceTrack.getPointer())) {
            String message = StringBuilderUtil.create("Can not add source track ").append(this.sourceTrack).toString();
            throw new IllegalStateException(message.toString());
        }
        return this.engine.tracks.add(this.sourceTrack);
    }
}
