/*
 * Coroutine body that runs once and detaches the stored observer. create ignores its first
 * argument and copies liveData and observer into a new instance bound to the given continuation.
 * invoke casts its arguments to CoroutineScope and Continuation, creates that copy and runs it
 * with Unit.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

/**
 * Removes the observer from the LiveData.
 */
@DebugMetadata(c = "androidx.lifecycle.FlowLiveDataConversions$asFlow$1$2$1", f = "FlowLiveData.kt", l = {}, m = "invokeSuspend")
public final class LiveDataRemover extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.lifecycle.Observer<Object> observer;
    public final LiveData<Object> liveData;

    public LiveDataRemover(final LiveData<Object> liveData, final androidx.lifecycle.Observer<Object> observer, final Continuation<? super LiveDataRemover> continuation2) {
        super(2, (Continuation) continuation2);
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(final Object o, @NotNull final Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new LiveDataRemover(this.liveData, this.observer, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // A non-null first argument that is not a CoroutineScope throws ClassCastException before
        // any removal happens.
        return ((LiveDataRemover) (Object) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        // A failed incoming result is rethrown here, so in that case the observer stays
        // registered.
        ResultKt.throwOnFailure(o);
        // LiveData.removeObserver asserts that it runs on the main thread, so this body must be
        // dispatched there.
        this.liveData.removeObserver(this.observer);
        return Unit.INSTANCE;
    }
}
