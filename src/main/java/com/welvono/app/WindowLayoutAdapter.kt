@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowInfoTracker
import android.app.Activity
import androidx.window.layout.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Adapter from a sidecar extension to [WindowInfoTracker].
 * @param sidecarCompat The extensions interface where this wrapper delegates the work to.
 */
internal class WindowLayoutAdapter(sidecarCompat: SidecarCompat?) :
    WindowInfoTracker {

    /**
     * Null when no sidecar exists; every public method then returns an empty layout or does
     * nothing.
     */
    private var sidecarCompat: LayoutExtension? = sidecarCompat

    private val listeners = CopyOnWriteArrayList<LayoutListenerEntry>()

    init {
        this.sidecarCompat?.setCallback(LayoutChangeListener())
    }


    override fun addListener(
        activity: Activity,
        executor: TaskExecutor,
        callback: LayoutInfoConsumer
    ) {
        // The lock lives in the companion, so all adapter instances share it.
        lock.withLock {
            val sidecar = sidecarCompat
            if (sidecar == null) {
                // Without a sidecar the caller gets an empty layout at once and is never stored.
                callback.accept(WindowLayoutInfo(emptyList()))
                return@withLock
            }
            // Checked before the add, otherwise the new entry would always count as an earlier
            // listener.
            val previousListenerForActivity = listeners.any { it.activity == activity }
            val entry = LayoutListenerEntry(activity, executor, callback)
            listeners.add(entry)
            if (previousListenerForActivity) {
                // The oldest entry for the activity; its layoutInfo stays null until a layout
                // change arrives, and then nothing is emitted.
                val info = listeners.firstOrNull { it.activity == activity }?.layoutInfo
                info?.also {
                    entry.layoutInfo = info
                    // Emit the initial value for the caller
                    entry.executor.execute(TaskRunnable2(9, entry, info))
                }
            } else {
                // This is the first time this activity has been registered in this adapter.
                sidecar.onWindowListenerRegistered(
                    activity
                )
            }
        }
    }

    override fun removeListener(callback: Consumer<WindowLayoutInfo>) {
        lock.withLock {
            if (sidecarCompat == null) {
                return@withLock
            }
            // Matched by identity, so a callback registered for several activities is removed from
            // all of them.
            val listenersToRemove = listeners.filter { it.callback === callback }

            listeners.removeAll(listenersToRemove)

            // Go through all the callbacks to remove and unregister the activities they are listening
            // to
            for (listenerToRemove in listenersToRemove) {
                val activity = listenerToRemove.activity

                // Check if we have any other registered listeners for the same activity.
                val hasRegisteredListeners = listeners.any {
                    it.activity == activity
                }

                // If there are no more listeners for the same activity, unregister it.
                if (!hasRegisteredListeners) {
                    // Unregistered only when no listener remains for the activity, matching the
                    // single registration in addListener.
                    sidecarCompat?.onWindowListenerUnregistered(activity)
                }
            }
        }
    }

    private companion object {
        @Volatile
        private var INSTANCE: WindowLayoutAdapter? = null
        private val lock = ReentrantLock()
    }

    /**
     * Internal listener that emits new values to all listeners which are subscribed to the
     * associated [Activity] of that event.
     */
    private inner class LayoutChangeListener : LayoutExtension.SidecarCallback {

        override fun onWindowLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo) {
            // CopyOnWriteArrayList iterates a snapshot, so concurrent adds and removes don't throw
            // here without holding the lock.
            listeners.forEach { entry ->
                if (entry.activity == activity) {
                    // Cached so later listeners for the same activity receive this value
                    // immediately.
                    entry.layoutInfo = newLayout
                    entry.executor.execute(
                        TaskRunnable2(9, entry, newLayout)
                    )
                }
            }
        }
    }

    /**
     * An entry that stores the [Activity], [Executor], and callback for a given
     * listener.
     */
    class LayoutListenerEntry(
        val activity: Activity,
        executor: TaskExecutor,
        callback: LayoutInfoConsumer
    ) {
        val executor: Executor = executor

        val callback: Consumer<WindowLayoutInfo> = callback

        /**
         * A variable that keeps track of if the `activity` has been tracked and the latest
         * value that has been emitted for this `activity`.
         */
        var layoutInfo: WindowLayoutInfo? = null
    }
}
