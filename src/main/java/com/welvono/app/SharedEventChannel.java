/*
 * Publishes AppEvent values into one MutableSharedFlow and exposes that same flow object to
 * collectors through getEvents. emit forwards to the flow's emit. It returns the suspension marker
 * while that emit suspends and returns Unit once it completes, so callers resume normally after
 * delivery.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.jetbrains.annotations.NotNull;

public final class SharedEventChannel implements EventSink {

    @NotNull
    public final MutableSharedFlow sharedFlow = ChipzMappers2.createFlow(0, 0, null, 7);
    @NotNull
    public final MutableSharedFlow events = sharedFlow;

    @Override
    public final Object emit(@NotNull AppEvent event, @NotNull Continuation<? super Unit> continuation) {
        Object res = sharedFlow.emit(event, continuation);
        return res == CoroutineSingletons.COROUTINE_SUSPENDED
                ? res : Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final MutableSharedFlow getEvents() {
        return events;
    }
}
