/*
 * Runs queued tasks one at a time in FIFO order from a lazily created queue, and counts nested
 * users in one packed value: unconfined uses add 1L shl 32 and others add 1. After any
 * non-unconfined use has begun, shutdown runs once the count drops to zero.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class EventLoop : CoroutineDispatcher() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    private var useCount = 0L

    private var shutdownRequested = false

    private var taskQueue: ArrayDeque<QueuedTask<*>>? = null
    /**
     * 0 means a task ran, and Long.MAX_VALUE means the queue was empty.
     */
    open fun processNextEventTime(): Long = if (!processNextEvent()) Long.MAX_VALUE else 0L
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        parallelism.requirePositiveParallelism()
        return this
    }
    fun enqueue(task: QueuedTask<*>) {
        var localQueue = taskQueue
        if (localQueue == null) {
            localQueue = ArrayDeque<QueuedTask<*>>()
            taskQueue = localQueue
        }
        localQueue.addLast(task)
    }
    /**
     * True when an unconfined use is counted, e.g. (1L shl 32) + 2; plain uses alone stay below
     * the threshold.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= (1L shl 32)
    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) (1L shl 32) else 1L
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= if (unconfined) (1L shl 32) else 1L
        if (useCount > 0L) return
        if (shutdownRequested) shutdown()
    }

    open fun shutdown() { }

    fun processNextEvent(): Boolean {
        return taskQueue?.removeFirstOrNull()?.run {
            run()
            true
        } ?: false
    }
}
