package com.welvono.app;

public final class LockedInvokeAction extends LambdaBase implements ActionInvoker {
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
        return UnitValue.INSTANCE;
    }
}
