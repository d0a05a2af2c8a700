/*
 * Marks a recording session as having no video, then stops it under the session's lock if it also
 * has no audio.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockedInvokeAction extends Lambda<Unit> implements Function0<Unit> {
    public LockedInvokeAction(RecordingSession session) {
        super(0);
        owner = session;
    }

    public final RecordingSession owner;

    @Override
    public final Unit invoke() {
        RecordingSession session = owner;
        // The flag is set before the lock is taken; only the check and the stop run synchronized
        // on the session.
        session.setNoVideo(true);
        synchronized (session) {
            if (owner.getNoVideo() && owner.getNoAudio()) {
                owner.stop();
            }
        }
        return Unit.INSTANCE;
    }
}
