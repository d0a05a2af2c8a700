/*
 * Turns a listener-based source of window layout updates into a flow body. While collected, it
 * registers a ChannelListener that wraps a buffered channel with the tracker's b, then re-emits
 * each received WindowLayoutInfo to the collector until collection ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.BufferOverflow
import android.annotation.CallbackExecutor
import kotlinx.coroutines.channels.Channel
import android.net.wifi.p2p.WifiP2pManager.ChannelListener
import androidx.window.layout.WindowInfoTrackerImpl
import android.app.Activity
import java.util.concurrent.Executor

internal class WindowLayoutInfoCollector(
    private val tracker: WindowInfoTrackerImpl,
    private val activity: Activity
) : suspend (FlowCollector<WindowLayoutInfo>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<WindowLayoutInfo>
    ) {
        // Holds at most 10 updates; when the collector lags, the oldest are dropped so the newest
        // layouts are kept.
        val receiver = Channel<WindowLayoutInfo>(10, BufferOverflow.DROP_OLDEST)
        val consumer = ChannelListener(receiver, 1)
        // This executor runs each callback directly on the thread that delivers it.
        tracker.b.addListener(activity, Executor { it.run() }, consumer)
        try {
            val iterator = receiver.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                collector.emit(next)
            }
        } finally {
            // Runs on cancellation or a failing emit too, so the listener is removed however the
            // loop ends.
            tracker.b.removeListener(consumer)
        }
    }
}
