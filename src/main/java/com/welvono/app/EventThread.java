/*
 * Serializes tasks onto one lazily created thread, tracking the number of unfinished tasks under
 * the class lock. When that number reaches zero, the executor and the thread reference are
 * cleared, so the next post builds a fresh executor and thread. runOnEventThread runs a task
 * inline when the caller is already on that thread and otherwise queues it through
 * postToEventThread.
 */
package com.welvono.app;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

// Runs tasks on a shared single-thread executor that is shut down once no tasks are pending.
public final class EventThread extends Thread {
    /**
     * Holds the thread the factory created. It is compared by identity to detect calls already on
     * the event thread and is reset to null on shutdown.
     */
    public static EventThread current = null;
    public static ExecutorService executor = null;
    public static final Logger logger = Logger.getLogger(EventThread.class.getName());

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            current = new EventThread(runnable);
            current.setName("EventThread");
            // The new thread copies the daemon flag of the thread that posted the first task after
            // a shutdown, since execute creates the worker on the calling thread.
            current.setDaemon(Thread.currentThread().isDaemon());
            return current;
        }
    };
    /**
     * Counts tasks that have been posted but have not finished, and is guarded by the EventThread
     * class lock.
     */
    public static int taskCount = 0;

    public EventThread(Runnable runnable) {
        super(runnable);
    }

    public static void runOnEventThread(Runnable runnable) {
        // Running inline avoids queuing behind the current task, which would delay the runnable
        // until that task returns.
        if (Thread.currentThread() == current) {
            runnable.run();
        } else {
            postToEventThread(runnable);
        }
    }

    public static void postToEventThread(final Runnable runnable) {
        Executor executor;
        synchronized (EventThread.class) {
            // Counting before submission keeps the executor alive if an earlier task finishes
            // between this point and execute.
            taskCount = taskCount + 1;
            if (EventThread.executor == null) {
                EventThread.executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            // The reference is copied to a local so that execute runs outside the lock.
            executor = EventThread.executor;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable th) {
                    try {
                        logger.log(Level.SEVERE, "Task threw exception", th);
                        // The throwable is logged and rethrown, and the finally block does the
                        // decrement. The rethrow skips the decrement below, so each task
                        // decrements exactly once.
                        throw th;
                    } finally {
                        synchronized (EventThread.class) {
                            taskCount = taskCount - 1;
                            if (EventThread.taskCount == 0) {
                                EventThread.executor.shutdown();
                                EventThread.executor = null;
                                current = null;
                            }
                        }
                    }
                }
                synchronized (EventThread.class) {
                    taskCount = taskCount - 1;
                    // Example: two tasks posted back to back give a count of 2. After the first
                    // finishes the count is 1 and the executor stays; after the second it is 0 and
                    // the executor and the current thread are dropped.
                    if (taskCount == 0) {
                        EventThread.executor.shutdown();
                        EventThread.executor = null;
                        current = null;
                    }
                }
            }
        });
    }
}
