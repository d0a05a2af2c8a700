/*
 * Suspend-call frame for VideoExporter's start. When resumed, it stores the delivered result, sets
 * the top bit of labelFlags (Integer.MIN_VALUE) and calls the static VideoExporter.start again
 * with the captured exporter and itself as the continuation. The parent continuation goes to
 * ContinuationImpl.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.modules.editorcore.recorder.RenderToFile", f = "RenderToFile.kt", l = {66}, m = "init")
public final class RenderInitContinuation extends ContinuationImpl {
    public Object result;
    public VideoExporter owner;
    public int labelFlags;
    public final VideoExporter exporter;

    public RenderInitContinuation(final VideoExporter exporter, final Continuation<? super RenderInitContinuation> continuation2) {
        super((Continuation) continuation2);
        this.exporter = exporter;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object result) {
        this.result = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return VideoExporter.start(this.exporter, this);
    }
}
