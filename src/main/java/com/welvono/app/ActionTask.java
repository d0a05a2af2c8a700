/*
 * Wraps a Kotlin callback as a NamedBase task: each computeSize call runs the callback once and
 * then returns -1.
 */
package com.welvono.app;

import okhttp3.internal.http2.Http2Connection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionTask extends NamedBase {
    public final Function0<Unit> action;

    @Override
    public final long computeSize() {
        this.action.invoke();
        // -1 is returned after every run, whatever the action did.
        return -1L;
    }

    public ActionTask(String tag, Function0<Unit> action) {
        super(tag, true);
        this.action = action;
    }
}
