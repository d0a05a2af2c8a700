package com.welvono.app;

import kotlinx.coroutines.EventLoopImplBase.DelayedTask;
import org.jetbrains.annotations.NotNull;

public final class ScheduledTask extends DelayedTask {
    @NotNull
    public final Runnable block;    @Override
    public final void run() {
        // A ScheduledTask runs its block exactly once per run call.
        try {
            this.block.run();
        } finally {
            // afterTask runs even when the block throws, so the queue always learns that this task
            // ended.
            this.queue.afterTask();
        }
    }    @Override
    @NotNull
    public final String toString() {
        return ChipzUtils3.newBuilder("Task[").append(this.block.getClass().getSimpleName()).append('@').append(DebugStrings.hexAddress(this.block)).append(", ").append(this.timeNanos).append(", ").append(this.queue).append(']').toString();
    }

    public ScheduledTask(@NotNull Runnable block, long timeNanos, @NotNull TaskQueue queue) {
        super(timeNanos, queue);
        this.block = block;
    }
}
