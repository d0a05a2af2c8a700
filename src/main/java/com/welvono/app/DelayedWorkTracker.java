/*
 * Holds a greedy scheduler, a runnable scheduler and an empty map for tracked work, all set at
 * construction. Loading the class sets FLAG_NONE to 0 and calls Logger3.tagWithPrefix once.
 */
package com.welvono.app;

import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.RunnableScheduler;
import androidx.annotation.NonNull;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int FLAG_NONE;
    public final GreedyScheduler runnableScheduler;
    public final RunnableScheduler launcher;
    public final HashMap runningWork;

    public DelayedWorkTracker(@NonNull GreedyScheduler runnableScheduler, @NonNull RunnableScheduler launcher) {
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        runningWork = new HashMap();
    }

    static {
        FLAG_NONE = 0;
        Logger3.tagWithPrefix("DelayedWorkTracker");
    }
}
