/*
 * Thread factory that names each new thread with a fixed prefix plus a counter kept per factory.
 */
package com.welvono.app;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean useTaskPrefix;
    /**
     * incrementAndGet makes the first name end in 1 and keeps names distinct when threads are
     * created concurrently; for example, with useTaskPrefix true the second thread is WM.task-2.
     */
    public final AtomicInteger threadCount = new AtomicInteger(0);

    public NamedThreadFactory(boolean useTaskPrefix) {
        this.useTaskPrefix = useTaskPrefix;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String prefix = this.useTaskPrefix ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, new StringBuilder(prefix).append(this.threadCount.incrementAndGet()).toString());
    }
}
