/*
 * Watches a lifecycle owner and, while it is resumed, delivers the current headset state to a
 * caller-supplied callback. On resume it launches a coroutine that collects eventFlow, then
 * registers an AudioDeviceCallback and a broadcast receiver for HeadsetHelper.headsetIntentFilter.
 * Both listeners call refreshDevices, which queries HeadsetHelper and emits the result into the
 * flow. On pause it cancels the collector and unregisters both listeners. Context and scope are
 * supplied as functions and read at each use, so a step whose context is null is skipped.
 */
package com.welvono.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AudioDeviceLifecycleObserver @Keep constructor(
    context: () -> Context?,
    onConnectedHeadset: (HeadsetHelper.AudioDevicesPair?) -> Unit,
    coroutineScope: () -> CoroutineScope,
    internal val logger: ((String, String) -> Unit)?,
) : LifecycleEventObserver {

    private val contextProvider = context
    internal val headsetCallback = onConnectedHeadset
    private val scopeProvider = coroutineScope
    private var collectorJob: Job? = null

    /**
     * With replay = 1, a collector launched on the next resume at once receives the last state
     * emitted before the pause. The extra buffer lets tryEmit succeed without suspending while a
     * slow collector still has up to 16 values unread.
     */
    internal val eventFlow = MutableSharedFlow<HeadsetHelper.AudioDevicesPair?>(replay = 1, extraBufferCapacity = 16)

    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent's extras are never read: any matching broadcast triggers a full re-query
            // of the devices.
            context ?: return
            refreshDevices()
        }
    }

    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            logger?.invoke(TAG, "On device added")
            refreshDevices()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            logger?.invoke(TAG, "On device removed")
            refreshDevices()
        }
    }

    /**
     * Rebuilds the whole device state instead of using the added or removed arrays, so every
     * trigger emits a complete snapshot. The snapshot may be null; the collector drops nulls, but
     * a null still becomes the replayed value.
     */
    private fun refreshDevices() {
        val context = contextProvider.invoke() ?: return
        logger?.invoke(TAG, "Lookup device")
        val plugged = HeadsetHelper.getHeadphonesPlugged(context)
        logger?.invoke(TAG, "AudioDeviceUpdate: Mic is ${plugged?.micHeadset} , second mic is ${plugged?.micOnDevice} and phones is ${plugged?.phones} ")
        // tryEmit does not suspend, so it can run on the callback thread. A value it rejects is
        // only logged and never retried.
        val success = eventFlow.tryEmit(plugged)
        logger?.invoke(TAG, "Emit success ${success}")
    }

    /**
     * Only ON_RESUME and ON_PAUSE are handled, so registrations stay paired only as long as each
     * resume is followed by a pause.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            else -> Unit
        }
    }

    private fun onResume() {
        logger?.invoke(TAG, "Add receiver")
        // Forwards every emitted device state to the headset callback
        collectorJob?.cancel()
        // Runs in the scope returned at this moment, and headsetCallback is invoked on that
        // scope's dispatcher.
        collectorJob = scopeProvider.invoke().launch {
            eventFlow.collect { devices ->
                devices?.let { headsetCallback(it) }
            }
        }
        logger?.invoke(TAG, "Start collector")
        // A null handler makes the AudioManager deliver callbacks on the main looper. On
        // registration it also reports the devices already connected through onAudioDevicesAdded,
        // which triggers an initial refresh.
        contextProvider.invoke()?.let { ctx ->
            (ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { am ->
                am.registerAudioDeviceCallback(audioDeviceCallback, null)
            }
        }
        logger?.invoke(TAG, "Register callback")
        contextProvider.invoke()?.registerReceiver(
            headsetReceiver, HeadsetHelper.headsetIntentFilter
        )
        logger?.invoke(TAG, "Register intent filter")

    }

    private fun onPause() {
        collectorJob?.cancel()
        collectorJob = null
        contextProvider.invoke()?.let { ctx ->
            (ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { am ->
                am.unregisterAudioDeviceCallback(audioDeviceCallback)
            }
        }
        contextProvider.invoke()?.unregisterReceiver(headsetReceiver)
    }

    companion object {
        private const val TAG = "AudioDeviceLifecycleObserver"
    }
}
