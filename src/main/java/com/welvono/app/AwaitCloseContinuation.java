/*
 * Holds the suspended state of one SimpleProducerScopeImpl.awaitClose call so it can resume later.
 * Its fields keep values alive across the suspension, and invokeSuspend hands the resumed value
 * back to awaitClose along with this same object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import androidx.paging.SimpleProducerScopeImpl;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.paging.SimpleProducerScopeImpl", f = "SimpleChannelFlow.kt", l = {97}, m = "awaitClose")
public final class AwaitCloseContinuation extends ContinuationImpl {
    public Function0 scope;
    public kotlinx.coroutines.channels.SendChannel channel;
    public Object result;
    public int label;
    public final SimpleProducerScopeImpl<Object> producer;

    public AwaitCloseContinuation(SimpleProducerScopeImpl<Object> producer, Continuation<? super AwaitCloseContinuation> continuation) {
        super((Continuation) continuation);
        this.producer = producer;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the resumed value and sets the sign bit of label, which lets awaitClose recognize
        // this object as a resuming frame rather than a fresh call.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.producer.awaitClose(null, this);
    }
}
