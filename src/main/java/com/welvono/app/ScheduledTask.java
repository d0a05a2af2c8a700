/*
 * A coroutine scheduler task that runs a Runnable and then notifies its task context.
 */
package com.welvono.app;

import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TaskContext;
import org.jetbrains.annotations.NotNull;

public final class ScheduledTask extends Task {
    @NotNull
    public final Runnable block;    @Override
    public final void run() {
        // afterTask is in finally, so the context learns the task ended even when the block
        // throws. The exception still propagates.
        try {
            this.block.run();
        } finally {
            this.taskContext.afterTask();
        }
    }    @Override
    @NotNull
    public final String toString() {
        // The output looks like Task[Worker@1b6d3586, 1000, ctx]: the block's class and hex
        // address, the submission time, then the context.
        return new StringBuilder("Task[").append(this.block.getClass().getSimpleName()).append('@').append(kotlinx.coroutines.DebugStringsKt.getHexAddress(this.block)).append(", ").append(this.submissionTime).append(", ").append(this.taskContext).append(']').toString();
    }

    public ScheduledTask(@NotNull Runnable block, long timeNanos, @NotNull TaskContext queue) {
        super(timeNanos, queue);
        this.block = block;
    }
}
