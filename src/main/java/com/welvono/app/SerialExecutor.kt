package com.welvono.app

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Ordered executor. Previously submitted tasks must be run before subsequently submitted tasks.
 *
 * @constructor Creates a new [SerialExecutor].
 * @param executor The inner [Executor].
 */
internal class SerialExecutor(private val executor: Executor) : Executor {
    /**
     * Currently executing task, or `null` if there isn't one.
     */
    private var activeRunnable: Runnable? = null
    /**
     * Guards both activeRunnable and taskQueue; ArrayDeque is not thread-safe.
     */
    private val lock: Any = Any()
    private val taskQueue = ArrayDeque<Runnable>()

    /**
     * Runs `command` serially after all previously submitted tasks.
     *
     * @param command The task to execute.
     */
    override fun execute(command: Runnable) {
        synchronized(lock) {
            val newRunnable = TaskRunnable2(command, this)
            taskQueue.offer(newRunnable)

            // Begin executing immediately if necessary.
            if (activeRunnable == null) {
                scheduleNext()
            }
        }
    }

    /**
     * Schedules next [TaskRunnable] for execution.
     */
    fun scheduleNext() {
        // An empty queue sets activeRunnable back to null, so the next execute call starts
        // dispatching again.
        synchronized(lock) { activeRunnable = taskQueue.poll()
            activeRunnable?.let { executor.execute(it) } }
    }
}
