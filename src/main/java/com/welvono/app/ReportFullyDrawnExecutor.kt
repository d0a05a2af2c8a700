package com.welvono.app

import java.util.concurrent.Executor

/**
 * Holds callbacks that are run and cleared by [flushCallbacks].
 */
class ReportFullyDrawnExecutor(
    private val executor: Executor,
    private val reportFullyDrawn: ActivityResultInvoker,
) {
    private val lock = Any()
    private var reported = false
    private val callbacks = ArrayList<Function0<Unit>>()

    /**
     * Marks the report as done, then runs and clears the pending callbacks.
     */
    fun flushCallbacks() {
        // Callbacks run while holding the lock, and clearing afterwards means each queued callback
        // runs at most once.
        synchronized(lock) {
            reported = true
            callbacks.forEach { it() }
            callbacks.clear()
        }
    }
}
