package com.welvono.app

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread-safe, single-shot callback dispatcher.
 *
 * Callbacks can only be dispatched once, subsequent calls are ignored.
 */
class CallbackDispatcher2<T : Any>(
    private val callbackInvoker: (T) -> Unit
) {
    private val guard: (() -> Boolean)? = null
    private val lock = ReentrantLock()
    private var fired = false
    private val pending = ArrayList<T>()

    /**
     * Queues an item for dispatch; once fired, the item is delivered at once.
     */
    fun register(item: T) {
        if (lock.withLock { fired || !pending.add(item) }) callbackInvoker(item)
    }

    /**
     * Marks the dispatcher as fired and invokes the callback for every pending item.
     */
    fun dispatch() {
        // This check runs without the lock. It is repeated inside the lock because another thread
        // may fire in between.
        if (fired) return

        val callbacks = lock.withLock {
            if (fired) return
            fired = true
            // Take a snapshot, then clear, so each pending item is delivered at most once.
            pending.toList().also { pending.clear() }
        }
        // Deliver all pending callbacks outside the lock to prevent deadlocks
        callbacks.forEach { it ->
            callbackInvoker(it)
        }
    }
}
