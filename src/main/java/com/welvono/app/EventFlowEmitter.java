/*
 * Publishes idle sync-state values through a shared flow and exposes that same flow to collectors.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.jetbrains.annotations.NotNull;

public final class EventFlowEmitter implements EventFlowProvider {
    @NotNull
    public final MutableSharedFlow flow = ChipzMappers2.createFlow(0, 0, null, 7);

    @Override
    @NotNull
    public final MutableSharedFlow getFlow() {
        return flow;
    }

    @Override
    public final Object emit(@NotNull SyncState.Idle value, @NotNull Continuation $completion) {
        Object result = flow.emit(value, $completion);
        // The suspension marker is passed through unchanged so the caller suspends. Any other
        // result means the emit finished at once, and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
