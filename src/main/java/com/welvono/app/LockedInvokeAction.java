package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockedInvokeAction extends Lambda implements Function0 {
    public LockedInvokeAction(ScreenRecorder screenRecorder) {
        super(0);
        owner = screenRecorder;
    }

    public final RecordingSession owner;

    @Override
    public final Object invoke() {
        RecordingSession session = owner;
        // The flag is set before the lock is taken. stop runs only once noVideo and noAudio are
        // both true.
        session.noVideo = true;
        synchronized (session) {
            if (owner.noVideo && owner.noAudio) {
                owner.stop();
            }
        }
        return Unit.INSTANCE;
    }
}
