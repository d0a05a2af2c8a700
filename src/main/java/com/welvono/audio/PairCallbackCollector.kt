/*
 * Passes each pair from a flow, including null, to the observer's headsetCallback, first logging
 * it through the observer's logger when one is set.
 */
package com.welvono.audio

import com.welvono.audio.HeadsetHelper.AudioDevicesPair
import kotlinx.coroutines.flow.FlowCollector

class PairCallbackCollector(private val source: AudioDeviceLifecycleObserver): FlowCollector<AudioDevicesPair?> {
    override suspend fun emit(value: AudioDevicesPair?) {
        source.logger?.invoke(TAG, "Call callback with $value")
        source.headsetCallback.invoke(value)
    }
    companion object {
        private val TAG = "AudioDeviceLifecycleObserver"
    }
}
