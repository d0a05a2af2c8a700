/*
 * Adapts an Android Handler to the ScheduledExecutorService interface, so executor-based code runs
 * its work on the handler's looper thread. Immediate tasks are posted directly. Delayed and
 * periodic tasks become HandlerFuture objects posted at an uptime-clock instant, and periodic ones
 * re-post themselves after each run. A single volatile shutdown flag, checked on each submit and
 * each repeat, together with clearing the handler's queue, makes up the whole lifecycle.
 */
package com.welvono.platform.stdlib

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Callable
import java.util.concurrent.Delayed
import java.util.concurrent.FutureTask
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs tasks on the thread of a Handler, now or after a delay. Shutting down stops taking tasks
 * and drops those not yet run.
 */
open class HandlerExecutor(private val handler: Handler) : AbstractExecutorService(), ScheduledExecutorService {

    /**
     * Set by shutdown on any thread and read on the handler thread, hence Volatile.
     */
    @Volatile
    private var shutdown = false

    override fun execute(command: Runnable) {
        // post returns false when the looper is quitting, and that is reported like a shutdown.
        if (shutdown || !handler.post(command)) throw RejectedExecutionException("$handler is not taking tasks")
    }

    /**
     * Wraps the Runnable so that both schedule forms share one path; the future's value is Unit.
     */
    override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        schedule(Callable { command.run() }, delay, unit)

    override fun <V> schedule(callable: Callable<V>, delay: Long, unit: TimeUnit): ScheduledFuture<V> {
        // The deadline is on the uptime clock that postAtTime uses: a 2-second delay at uptime
        // 1000 ms gives 3000.
        val task = HandlerFuture(callable, SystemClock.uptimeMillis() + unit.toMillis(delay))
        if (shutdown || !handler.postAtTime(task, task.atMillis)) throw RejectedExecutionException("$handler is not taking tasks")
        // Cancelling the future keeps FutureTask from running the callable, but the post stays
        // queued until its time.
        return task
    }

    override fun scheduleAtFixedRate(command: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): ScheduledFuture<*> =
        repeat(command, initialDelay, unit.toMillis(period), fixedRate = true, unit)

    override fun scheduleWithFixedDelay(command: Runnable, initialDelay: Long, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        repeat(command, initialDelay, unit.toMillis(delay), fixedRate = false, unit)

    /**
     * With fixedRate the next time counts from the previous planned time; otherwise it counts from
     * the end of the run.
     */
    private fun repeat(command: Runnable, initialDelay: Long, stepMillis: Long, fixedRate: Boolean, unit: TimeUnit): ScheduledFuture<*> {
        // lateinit because the step Runnable refers to the future, which is created after it.
        lateinit var future: HandlerFuture<Unit>
        var next = SystemClock.uptimeMillis() + unit.toMillis(initialDelay)
        val step = object : Runnable {
            override fun run() {
                // Cancellation takes effect at the next planned run, when the loop ends by not
                // re-posting itself.
                if (future.isCancelled || shutdown) return
                command.run()
                // With a 100 ms step, planned at 1000 and finishing at 1030, fixed rate plans 1100
                // and fixed delay plans 1130.
                next = if (fixedRate) next + stepMillis else SystemClock.uptimeMillis() + stepMillis
                // Keeps getDelay on the returned future pointing at the coming run.
                future.atMillis = next
                handler.postAtTime(this, next)
            }
        }
        // The future's callable does nothing; the future only carries cancellation and the next
        // time.
        future = HandlerFuture(Callable { }, next)
        handler.postAtTime(step, next)
        return future
    }

    override fun shutdown() {
        shutdown = true
        // A null token removes every pending runnable and message on this handler, not only those
        // posted by this executor.
        handler.removeCallbacksAndMessages(null)
    }

    override fun shutdownNow(): MutableList<Runnable> {
        shutdown()
        // Dropped tasks are not handed back; the list is always empty.
        return mutableListOf()
    }

    override fun isShutdown(): Boolean = shutdown

    /**
     * Reports terminated as soon as the flag is set, without waiting for a task that is running.
     */
    override fun isTerminated(): Boolean = shutdown

    /**
     * Returns at once, without using the timeout.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = shutdown

    /**
     * A FutureTask that also knows its planned uptime, so it can report its delay and be ordered.
     */
    private class HandlerFuture<V>(callable: Callable<V>, var atMillis: Long) : FutureTask<V>(callable), ScheduledFuture<V> {
        override fun getDelay(unit: TimeUnit): Long =
            unit.convert(atMillis - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)

        /**
         * Orders by remaining delay, earliest first.
         */
        override fun compareTo(other: Delayed): Int =
            getDelay(TimeUnit.MILLISECONDS).compareTo(other.getDelay(TimeUnit.MILLISECONDS))
    }
}

/** A [HandlerExecutor] on a looper's thread. */
class LooperExecutor(looper: Looper) : HandlerExecutor(Handler(looper))
