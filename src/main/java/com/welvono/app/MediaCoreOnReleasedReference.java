/*
 * Function reference that, when invoked, resets its bound MediaCore receiver and returns Unit.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.welvono.applications.MediaCore;

public final class MediaCoreOnReleasedReference extends FunctionReferenceImpl implements Function0 {
    public MediaCoreOnReleasedReference(MediaCore mediaCore) {
        // The MediaCore passed here becomes the bound receiver, which invoke later casts back and
        // resets.
        super(0, mediaCore, MediaCore.class, "onReleased", "onReleased()Lcom/welvono/applications/MediaState;", 8);
    }

    @Override
    public final Object invoke() {
        MediaCore.reset((MediaCore) this.receiver);
        return Unit.INSTANCE;
    }
}
