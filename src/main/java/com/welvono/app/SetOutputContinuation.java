/*
 * Coroutine continuation state for the suspend function named in its debug metadata. It holds the
 * two saved fragment references, the last result and the state label, and resumes by calling
 * startEncoding again.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.record.camera.impl.record.RecordRedesignFragment", f = "RecordRedesignFragment.kt", l = 426, m = "setOutput")
public final class SetOutputContinuation extends ContinuationImpl {
    public RecordRedesignFragment L$0;
    public RecordRedesignFragment L$1;
    public Object result;
    public int label;

    public final RecordRedesignFragment fragment;

    public SetOutputContinuation(RecordRedesignFragment recordRedesignFragment, Continuation<? super SetOutputContinuation> continuation) {
        super((Continuation) continuation);
        this.fragment = recordRedesignFragment;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption, so startEncoding continues from the
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return RecordRedesignFragment.startEncoding(this.fragment, null, this);
    }
}
