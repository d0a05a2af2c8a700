package com.welvono.app

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * A set of worker threads that are shared among a set of task queues. A task runner should be
 * thought of as a thread pool with an unbounded number of threads. If there is excessive work, more
 * threads are allocated. Idle threads are kept alive for up to 60 seconds.
 */
class TaskRunner(
    backend: ThreadBackend
) {
    /**
     * Runner threads all synchronize on this TaskRunner; the queue lists and coordinator fields
     * below are only read or changed while holding that lock.
     */
    private val backend: Backend = backend
    private var coordinatorWaiting = false
    private var coordinatorWakeUpAt = 0L
    private var nextQueueName = 10000

    // Queues with a task that is currently executing.
    private val executingQueues = ArrayList<TaskQueue2>()

    // Queues with tasks that are waiting to run.
    private val readyQueues = ArrayList<TaskQueue2>()

    private val runnable = object : Runnable {
        override fun run() {
            while (true) {
                // The next task is chosen under the lock but run outside it, so other threads can
                // schedule or take work meanwhile.
                val task = synchronized(this@TaskRunner) {
                    takeNextTask()
                } ?: return

                var completedNormally = false
                try {
                    runTask(task)
                    completedNormally = true
                } finally {
                    // If the task is crashing, start another thread to service the queues.
                    if (!completedNormally) {
                        backend.execute(this)
                    }
                }
            }
        }
    }

    /**
     * Runs the given task under its own thread name, then hands the result to [afterRun]. A task
     * that throws is treated as not to be rescheduled.
     */
    private fun runTask(task: NamedBase) {
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        // The thread carries the task's name while it runs and gets its old name back on both exit
        // paths.
        currentThread.name = task.name

        val delayNanos = try {
            task.runOnce()
        } catch (e: Throwable) {
            synchronized(this@TaskRunner) {
                // A delay of -1 tells afterRun not to reschedule. The queue is still released
                // before the throwable propagates, so it can run again.
                afterRun(task, -1L)
            }
            currentThread.name = oldName
            throw e
        }
        synchronized(this@TaskRunner) {
            afterRun(task, delayNanos)
        }
        currentThread.name = oldName
    }

    /**
     * Caller must hold the TaskRunner lock. A delay of -1 means the task is not repeated.
     */
    fun afterRun(task: NamedBase, delayNanos: Long) {
        val queue = task.listener!!
        check(queue.activeTask === task)

        val cancelActiveTask = queue.cancelActiveTask
        queue.cancelActiveTask = false
        queue.activeTask = null
        executingQueues.remove(queue)

        if (delayNanos != -1L && !cancelActiveTask && !queue.shutdown) {
            queue.scheduleAndDecide(task, delayNanos, recurrence = true)
        }

        // Queues that still have tasks go back to the ready list.
        if (queue.futureTasks.isNotEmpty()) {
            readyQueues.add(queue)
        }
    }

    fun takeNextTask(): NamedBase? {
        while (readyQueues.isNotEmpty()) {
            val now = backend.nanoTime()
            var minDelayNanos = Long.MAX_VALUE
            var readyTask: NamedBase? = null
            var multipleReadyTasks = false

            // Decide what to run by finding the first task that is due now.
            for (readyQueue in readyQueues) {
                // Only the head of each ready queue is considered.
                val candidate = readyQueue.futureTasks[0]
                // Overdue tasks clamp to 0. For example, a time 5 ms before now gives 0, so the
                // task is due.
                val candidateDelay = maxOf(0L, candidate.lastUpdateTime - now)
                if (candidateDelay > 0) {
                    minDelayNanos = minOf(candidateDelay, minDelayNanos)
                    continue
                }

                if (readyTask != null) {
                    multipleReadyTasks = true
                    // Two due tasks are enough to decide to start another thread; the rest are not
                    // scanned.
                    break // We've found two tasks ready to run immediately.
                }

                readyTask = candidate
            }

            if (readyTask != null) {
                readyTask.lastUpdateTime = -1L
                readyTask.listener!!.futureTasks.remove(readyTask)
                // The queue leaves the ready list while its task runs, so a queue runs one task at
                // a time. afterRun puts it back.
                readyQueues.remove(readyTask.listener!!)

                readyTask.listener!!.activeTask = readyTask
                executingQueues.add(readyTask.listener!!)

                // If there are still tasks ready to run, start another runner thread!
                when {
                    multipleReadyTasks -> backend.execute(runnable)
                    !coordinatorWaiting && readyQueues.isNotEmpty() -> backend.execute(
                        runnable
                    )
                }

                return readyTask
            }

            // Nothing is due yet; another thread is already waiting for the next one.
            if (coordinatorWaiting) {
                // Wake the waiting thread only if something is due sooner than its current wake
                // time, so it waits again with the shorter delay.
                if (minDelayNanos < coordinatorWakeUpAt - now) {
                    backend.notifyCoordinator(this)
                }
                return null
            }

            // This thread becomes the coordinator and sleeps until the earliest delay, then the
            // loop checks again.
            coordinatorWaiting = true
            coordinatorWakeUpAt = now + minDelayNanos
            try {
                backend.waitForCoordinator(this, minDelayNanos)
            } catch (_: InterruptedException) {
                // Interrupting the coordinator unschedules every queue.
                cancelAll()
            } finally {
                coordinatorWaiting = false
            }
        }

        return null
    }

    /**
     * Clears the state to unschedule all tasks. Running tasks may clear the cancel flag themselves
     * to be rescheduled if desired.
     */
    fun cancelAll() {
        for (i in executingQueues.indices.reversed()) {
            val taskQueue = executingQueues[i]
            taskQueue.cancelAll()
        }
        // Iterating in reverse keeps indices valid across removeAt.
        for (i in readyQueues.indices.reversed()) {
            val taskQueue = readyQueues[i]
            taskQueue.cancelAll()
            if (taskQueue.futureTasks.isEmpty()) {
                readyQueues.removeAt(i) // Remove if the taskQueue is now empty.
            }
        }
    }

    /** Moves [taskQueue] in or out of the ready queues and wakes a runner. */
    fun scheduleQueue(taskQueue: TaskQueue2) {
        // A queue with an active task stays off the ready list; afterRun re-adds it.
        if (taskQueue.activeTask == null) {
            if (taskQueue.futureTasks.isNotEmpty()) {
                if (!readyQueues.contains(taskQueue)) {
                    readyQueues.add(taskQueue)
                }
            } else {
                readyQueues.remove(taskQueue)
            }
        }

        // A waiting coordinator is woken instead of starting a new thread.
        if (coordinatorWaiting) {
            backend.notifyCoordinator(this)
        } else {
            backend.execute(runnable)
        }
    }

    fun newQueue(): TaskQueue2 {
        // Names start at Q10000 and the counter advances under the lock.
        return TaskQueue2(this, "Q${synchronized(this) { nextQueueName++ }}")
    }

    /** Supplies the clock, the threads and the waiting used by a [TaskRunner]. */
    interface Backend {
        /** Returns the current nano time. */
        fun nanoTime(): Long

        /**
         * Waits on `taskRunner` for up to [nanos] nanoseconds, or until [notifyCoordinator] is
         * called. Throws an [InterruptedException] if the wait is interrupted.
         */
        @Throws(InterruptedException::class)
        fun waitForCoordinator(taskRunner: TaskRunner, nanos: Long)

        /** Tell the coordinator that it should wake up. */
        fun notifyCoordinator(taskRunner: TaskRunner)

        fun execute(runnable: Runnable)
    }

    class ThreadBackend(
        threadFactory: NamedThreadFactory2
    ) : Backend {
        /**
         * No core threads, no thread limit, 60 s idle keep-alive. SynchronousQueue hands each
         * runnable straight to a thread, creating one when none is idle.
         */
        private val executor =
            ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)

        override fun nanoTime() = System.nanoTime()

        /**
         * Object.notify needs the monitor held, so callers must hold the TaskRunner lock.
         */
        override fun notifyCoordinator(taskRunner: TaskRunner) {
            (taskRunner as Object).notify()
        }

        @Throws(InterruptedException::class)
        override fun waitForCoordinator(taskRunner: TaskRunner, nanos: Long) {
            // For example, 2_500_000 ns splits into 2 ms plus 500_000 ns.
            val ms = nanos / 1_000_000L
            val ns = nanos - (1_000_000L * ms)
            // Zero or negative delays skip the wait; Object.wait(0, 0) would block until notified.
            if (ms > 0L || nanos > 0L) {
                (taskRunner as Object).wait(ms, ns.toInt())
            }
        }

        override fun execute(runnable: Runnable) = executor.execute(runnable)
    }

    companion object {
        val LOGGER = Logger.getLogger(TaskRunner::class.java.name)
        val INSTANCE = TaskRunner(
            ThreadBackend(
                NamedThreadFactory2("${CommonUtils2.OKHTTP_PREFIX} TaskRunner", true)
            )
        )
    }
}
