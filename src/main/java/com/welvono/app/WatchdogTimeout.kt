package com.welvono.app

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

/**
 * Timeout whose expiry is tracked by a shared watchdog thread, which calls [timedOut] once it
 * elapses.
 */
open class WatchdogTimeout : Timeout() {
    /** True if this node is currently in the queue. */
    var inQueue = false

    /**
     * Next node in the pending list, sorted by timeoutAt. It is null at the tail and after the
     * node leaves the list.
     */
    var next: WatchdogTimeout? = null

    /** The time at which this timeout elapses. */
    var timeoutAt = 0L

    /** Returns true if the timeout occurred. */
    fun exit(): Boolean {
        // If scheduled, remove this from the queue and return.
        synchronized(WatchdogTimeout::class.java) {
            // The node is not queued, either because enter() skipped the queue or because exit()
            // already ran. No timeout is reported.
            if (!inQueue) return false
            inQueue = false

            // head is a sentinel, so the walk compares prev.next and never treats head itself as a
            // timeout.
            var prev = head
            while (prev != null) {
                if (prev.next == this) {
                    prev.next = next
                    next = null
                    return false
                }
                prev = prev.next
            }

            // Not found in the queue: the watchdog already removed it, so it timed out.
            return true
        }
    }

    open fun timedOut() {}

    open fun newTimeoutException(cause: IOException?): IOException {
        val ioe = InterruptedIOException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * Must be paired with exit(). A second enter() without an exit() fails the check below.
     */
    fun enter() {
        val timeoutNanos = timeoutNanos()
        val hasDeadline = hasDeadline()
        if (timeoutNanos == 0L && !hasDeadline) {
            return  // No timeout and no deadline? Don't bother with the queue.
        }

        synchronized(WatchdogTimeout::class.java) {
            check(!inQueue) { "Unbalanced enter/exit" }
            inQueue = true
            // The first enter() after the thread has stopped creates a new sentinel and starts a
            // new watchdog thread.
            if (head == null) {
                head = WatchdogTimeout()
                WatchdogThread().start()
            }

            val startNanos = System.nanoTime()
            timeoutAt = when {
                timeoutNanos != 0L && hasDeadline -> {
                    // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap
                    // around, minOf() is undefined for absolute values of time.
                    startNanos + minOf(timeoutNanos, deadlineNanoTime() - startNanos)
                }
                timeoutNanos != 0L -> {
                    startNanos + timeoutNanos // Compute the timeout.
                }
                hasDeadline -> {
                    deadlineNanoTime() // Compute the deadline.
                }
                else -> {
                    throw AssertionError()
                }
            }

            // Insert into the sorted list.
            val remainingNanos = timeoutAt - startNanos
            var prev = head!!
            while (true) {
                // Durations relative to startNanos stay ordered even if nanoTime wraps. With start
                // 100, deadlines 500 and 300 become 400 and 200, so 300 goes first. On equal
                // times, the new node goes after the existing ones.
                if (prev.next == null || remainingNanos < prev.next!!.timeoutAt - startNanos) {
                    next = prev.next
                    prev.next = this
                    if (prev === head) {
                        (WatchdogTimeout::class.java as Object).notify() // Wake up the watchdog when inserting at the front.
                    }
                    break
                }
                prev = prev.next!!
            }
        }
    }

    class WatchdogThread : Thread("Okio Watchdog") {
        init {
            // Daemon, so a pending timeout never keeps the JVM alive.
            isDaemon = true
        }

        override fun run() {
            while (true) {
                try {
                    // The node is taken under the lock, but timedOut() runs after the lock is
                    // released, so a slow callback never blocks enter() or exit().
                    var timedOut: WatchdogTimeout?
                    synchronized(WatchdogTimeout::class.java) {
                        timedOut = QueueHelper.takeNext()
                        // head is returned only after an idle, empty queue. Clearing head under
                        // the lock lets the next enter() start a new thread.
                        if (timedOut === head) {
                            head = null
                            return
                        }
                    }

                    // Close the timed out node, if one was found.
                    timedOut?.timedOut()
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }

    companion object QueueHelper {
        /**
         * Head of the list of pending timeouts, sorted in the order they are triggered. Guarded by
         * the lock on the WatchdogTimeout class.
         *
         * Head's 'next' points to the next node to time out, or is null if the queue is empty. The
         * head is null until the watchdog thread is started and also after being idle for
         * [IDLE_TIMEOUT_MILLIS].
         */
        var head: WatchdogTimeout? = null

        /**
         * Removes and returns the node at the head of the list, waiting for it to time out if
         * necessary. Returns `head` if the queue was empty and stayed empty for
         * [IDLE_TIMEOUT_MILLIS]; the caller then stops the watchdog thread.
         */
        @Throws(InterruptedException::class)
        fun takeNext(): WatchdogTimeout? {
            // Get the next eligible node.
            var node = head!!.next

            // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
            if (node == null) {
                val startNanos = System.nanoTime()
                (WatchdogTimeout::class.java as Object).wait(IDLE_TIMEOUT_MILLIS)
                // wait() can return early on notify or spuriously, so the elapsed time is measured
                // rather than assumed.
                return if (head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) {
                    head // The idle timeout elapsed.
                } else null // The situation has changed.
            }

            val waitNanos = node.timeoutAt - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // For example, 2,500,000 ns waits 2 ms plus 500,000 ns.
                val waitMillis = waitNanos / 1000000L
                (WatchdogTimeout::class.java as Object).wait(waitMillis, (waitNanos - waitMillis * 1000000L).toInt())
                // Returns null so the caller loops and re-reads the head, which may have changed
                // during the wait.
                return null
            }

            // The head of the queue has timed out. Remove it.
            head!!.next = node.next
            // Once unlinked, the node cannot be found by exit(), which then returns true.
            node.next = null
            return node
        }

        /** Time to wait before evicting the watchdog thread if it's inactive. */
        val IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L)
        val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
    }
}
