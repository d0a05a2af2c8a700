/*
 * Bridges a window extensions layout component to per-activity listeners, keeping one component
 * subscription per Activity. registerListener creates an ActivityLayoutConsumer for the first
 * callback on an activity and subscribes it, and later callbacks join that consumer.
 * unregisterListener removes the callback; when the consumer has no listeners left, it
 * unsubscribes the consumer and forgets it. Both maps change only under the tracker lock, while
 * each consumer guards its listener set with its own lock.
 */
package com.welvono.app

import androidx.window.layout.WindowInfoTracker
import android.annotation.SuppressLint
import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

public class WindowLayoutTracker(
    private val windowComponent: WindowLayoutComponent
) : WindowInfoTracker {

    private val lock = ReentrantLock()
    /**
     * Holds one consumer per Activity; each Activity key stays referenced here until its last
     * callback is unregistered.
     */
    private val consumersByActivity = mutableMapOf<Activity, ActivityLayoutConsumer>()
    /**
     * Reverse index for unregisterListener, which receives only the callback and must find its
     * activity from it.
     */
    private val activityByCallback = mutableMapOf<ValueConsumer<WindowLayoutInfoData>, Activity>()

    override fun unregisterListener(callback: ValueConsumer<WindowLayoutInfoData>) {
        lock.withLock {
            // Unknown callbacks return early, so unregistering twice or without registering does
            // nothing.
            val activity = activityByCallback[callback] ?: return
            val consumer = consumersByActivity[activity] ?: return
            consumer.removeListener(callback)
            activityByCallback.remove(callback)
            if (consumer.hasNoListeners()) {
                windowComponent.removeWindowLayoutInfoListener(consumer)
                // Drop the consumer so a later registration subscribes to the component again
                consumersByActivity.remove(activity)
            }
        }
    }

    override fun registerListener(
        activity: Activity,
        executor: TaskExecutor,
        callback: LayoutChangeCallback
    ) {
        lock.withLock {
            // Example: two callbacks on one activity share one consumer and one component
            // subscription. Unregistering the first keeps the subscription; unregistering the
            // second removes it.
            var registered = consumersByActivity[activity]?.also { consumer ->
                consumer.addListener(callback)
                activityByCallback[callback] = activity
            }
            if (registered == null) {
                registered = ActivityLayoutConsumer(activity).also {
                    consumersByActivity[activity] = it
                    activityByCallback[callback] = activity
                    it.addListener(callback)
                    // The listener is added before subscribing, so a layout the component delivers
                    // on subscription already reaches it.
                    windowComponent.addWindowLayoutInfoListener(activity, it)
                }
            }
        }
    }

    @SuppressLint("NewApi")
    class ActivityLayoutConsumer(private val activity: Activity) : Consumer<WindowLayoutInfo> {

        private val lock = ReentrantLock()
        private val listeners = mutableSetOf<ValueConsumer<WindowLayoutInfoData>>()
        /**
         * Null until the first accept, so a listener added before any layout arrives gets nothing
         * until then.
         */
        private var lastLayoutInfo: WindowLayoutInfoData? = null

        fun addListener(listener: LayoutChangeCallback) {
            lock.withLock {
                // A new listener immediately receives the last known layout
                lastLayoutInfo?.also(listener::accept)
                listeners.add(listener)
            }
        }

        override fun accept(value: WindowLayoutInfo) {
            lock.withLock {
                // Each raw layout is converted once for this activity and cached, then passed to
                // every listener while the lock is held.
                val layoutInfo = FoldingFeatureMapper.mapWindowLayoutInfo(activity, value)
                lastLayoutInfo = layoutInfo
                listeners.forEach { listener: ValueConsumer<WindowLayoutInfoData> -> listener.accept(layoutInfo) }
            }
        }

        fun hasNoListeners(): Boolean {
            return listeners.isEmpty()
        }

        fun removeListener(listener: ValueConsumer<WindowLayoutInfoData>) {
            lock.withLock {
                listeners.remove(listener)
            }
        }
    }
}
