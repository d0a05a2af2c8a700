package com.welvono.app

/**
 * A task that EventLoop queues and later runs (coroutines' DispatchedTask, internal to the served
 * library).
 */
internal abstract class QueuedTask<in T> : Runnable

/**
 * Fails for a parallelism below one, as a dispatcher's limitedParallelism requires.
 */
internal fun Int.requirePositiveParallelism() {
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
}
