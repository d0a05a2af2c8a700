/*
 * A Runnable loop that takes tasks from the runner under its lock and runs each task outside the
 * lock. When FINE logging is on, it logs each task's start, finish or failure with elapsed time.
 * The loop returns once takeNextTask yields null.
 */
package com.welvono.app

import okhttp3.internal.concurrent.TaskRunner
import java.util.logging.Level

class TaskRunnerWorker(private val taskQueue: TaskRunner) : Runnable {

    override fun run() {
        while (true) {
            // Only taking the task is synchronized, so other threads can take tasks while this one
            // runs.
            synchronized(taskQueue) {
                taskQueue.takeNextTask()
            }?.let {
                // Each task taken is expected to have a queue, and a null listener throws here.
                val queue = it.listener!!
                // This holds a start time only when logging is on; otherwise it stays -1 and is
                // never read.
                var startedNs = -1L
                val loggingEnabled = TaskRunner.LOGGER.isLoggable(Level.FINE)
                if (loggingEnabled) {
                    startedNs = queue.taskRunner.backend.nanoTime()
                    log(it, queue, "starting")
                }
                try {
                    TaskRunner.runTask(
                        taskQueue,
                        it,
                    )
                } catch (e: Throwable) {
                    // Hand the loop to another thread before the failure propagates
                    try {
                        // On failure, this worker is resubmitted to the backend so that task
                        // processing continues. The failure is logged, and the error is then
                        // rethrown, ending this run.
                        taskQueue.backend.execute(this)
                    } finally {
                        if (loggingEnabled) {
                            log(
                                it,
                                queue,
                                "failed a run in " + formatNanos(queue.taskRunner.backend.nanoTime() - startedNs),
                            )
                        }
                    }
                    throw e
                }

                if (loggingEnabled) {
                    log(
                        it,
                        queue,
                        "finished run in " + formatNanos(queue.taskRunner.backend.nanoTime() - startedNs),
                    )
                }
            } ?: return
        }
    }
}
