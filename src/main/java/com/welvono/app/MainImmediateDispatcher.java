/*
 * Coroutine dispatcher that sends every block to the kotlinx DefaultScheduler under the blocking
 * task context, so blocks run on the shared worker pool in the mode that lets it add threads for
 * blocking work. Both dispatch paths use the same scheduler and context. They differ only in the
 * tail-dispatch flag.
 */
package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.TaskContext;
import org.jetbrains.annotations.NotNull;

public final class MainImmediateDispatcher extends CoroutineDispatcher {
    @NotNull
    public static final MainImmediateDispatcher INSTANCE = new MainImmediateDispatcher();

    @Override
    public final void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        kotlinx.coroutines.scheduling.DefaultScheduler dispatcher = kotlinx.coroutines.scheduling.DefaultScheduler.INSTANCE;
        TaskContext taskContext = kotlinx.coroutines.scheduling.TasksKt.BlockingContext;
        // False asks for normal dispatch, where the scheduler may run the block next on the
        // current worker.
        dispatcher.dispatchWithContext$kotlinx_coroutines_core(block, taskContext, false);
    }

    @Override
    public final void dispatchYield(@NotNull CoroutineContext context, @NotNull Runnable block) {
        kotlinx.coroutines.scheduling.DefaultScheduler dispatcher = kotlinx.coroutines.scheduling.DefaultScheduler.INSTANCE;
        TaskContext taskContext = kotlinx.coroutines.scheduling.TasksKt.BlockingContext;
        // True asks for tail dispatch, which queues the yielded block behind work already waiting
        // so other coroutines get a turn first.
        dispatcher.dispatchWithContext$kotlinx_coroutines_core(block, taskContext, true);
    }
}
