/*
 * Keeps one audio session's output and microphone tracks matched to a chosen headset device pair
 * and hands them to an AudioProcessor. setHeadset drops tracks whose device id changed, stores the
 * new pair, and builds any missing tracks inside a launched coroutine, so these changes can land
 * after the call returns. prepare, start and stop then drive the processor, and lastError keeps
 * its last return code, where 0 counts as success.
 */
package com.welvono.audio

import android.media.AudioManager
import androidx.annotation.Keep
import com.welvono.audio.bridge.OutTrack
import com.welvono.audio.bridge.SourceTrack
import com.welvono.app.CoroutineLauncher

@Keep
class AudioSession(
    private val audioManager: AudioManager?,
    private val audioProcessor: AudioProcessor = AudioProcessor()
) {
    @Keep
    var lastError: Int = 0
            private set

    /**
     * When true, the microphone comes from micOnDevice instead of micHeadset; setHeadset compares
     * the stored and new values to pick the old and new mic ids.
     */
    private var _preferDevice: Boolean = false

    @Keep
    var audioDevicesPair: HeadsetHelper.AudioDevicesPair? = null
        private set

    @Keep
    var micSource: SourceTrack? = null
        private set

    @Keep
    var phonesOut: OutTrack? = null
        private set

    @Keep
    suspend fun addOutTrack(track: OutTrack): AudioSession {
        audioProcessor.addOutTrack(track)
        return this
    }

    @Keep
    suspend fun addSource(track: SourceTrack): AudioSession {
        audioProcessor.addSourceTrack(track)
        return this
    }

    // True unless the stored devices, preference and tracks already match the given pair
    @Keep
    fun isHeadsetDiffersToStored(pair: HeadsetHelper.AudioDevicesPair?, preferDevice: Boolean): Boolean =
        !(audioDevicesPair?.equals(pair) == true &&
        _preferDevice == preferDevice &&
        phonesOut != null &&
        (micSource != null || (pair?.micHeadset == null && pair?.micOnDevice == null)))

    @Keep
    suspend fun predictDelay(): Int =
        audioProcessor.predictDelay()

    @Keep
    suspend fun prepare(): Boolean {
        val error = audioProcessor.prepare()
        lastError = error
        val result = (error == 0)
        // Communication mode and SCO are switched on only after a successful prepare and only when
        // the stored output device is Bluetooth.
        if (result && HeadsetHelper.getDeviceKind(audioDevicesPair?.phones) == HeadsetHelper.DeviceKind.BLUETOOTH)
            audioManager?.apply {
                mode = AudioManager.MODE_IN_COMMUNICATION
                startBluetoothSco()
                isBluetoothScoOn = true
            }
        return result
    }

    @Keep
    suspend fun removeSource(track: SourceTrack): AudioSession {
        audioProcessor.removeSourceTrack(track)
        return this
    }

    @Keep
    fun reset() =
            audioProcessor.reset().also {
                // The stored pair is kept, so a later setHeadset with the same pair rebuilds both
                // tracks because they are now null.
                phonesOut = null
                micSource = null
            }

    @Keep
    fun setHeadset(pair: HeadsetHelper.AudioDevicesPair?, preferDevice: Boolean) {
        CoroutineLauncher.launch {
            // Out device changed -> remove old
            if (audioDevicesPair?.phones?.id != pair?.phones?.id) {
                phonesOut?.let { audioProcessor.removeOutTrack(it) }
                phonesOut = null
            }

            // Mic device changed -> remove old
            val curMic = if (_preferDevice) audioDevicesPair?.micOnDevice?.id else audioDevicesPair?.micHeadset?.id
            val newMic = if (preferDevice) pair?.micOnDevice?.id else pair?.micHeadset?.id
            // Example: same pair, preference flips from false to true, so curMic is the micHeadset
            // id and newMic the micOnDevice id; if these differ, the old source is removed.
            if (curMic != newMic) {
                micSource?.let {
                    audioProcessor.removeSourceTrack(it)
                    micSource = null
                }
            }

            // Store new device information
            audioDevicesPair = pair
            _preferDevice = preferDevice

            // Create tracks
            if (phonesOut == null)
                // With no pair or no phones device, the output track gets device id 0.
                OutTrack().deviceId(pair?.phones?.id ?: 0)
                          .build()
                          .also {
                    phonesOut = it
                    audioProcessor.addOutTrack(it)
                }
            // A null newMic means the chosen preference has no microphone, so no source is built
            // even when micEnabled is true.
            if (audioDevicesPair?.micEnabled == true && micSource == null && newMic != null)
                SourceTrack().deviceId(newMic)
                             .build()
                             .also {
                    micSource = it
                    audioProcessor.addSourceTrack(it)
                }
        }
    }

    @Keep
    fun start(): Boolean {
        lastError = audioProcessor.setEffectOn(true)
        return (lastError == 0)
    }

    @Keep
    fun stop() {
        audioProcessor.setEffectOn(false)
        // Undoes the SCO setup from prepare, judged by the output device stored at the time stop
        // is called.
        if (HeadsetHelper.getDeviceKind(audioDevicesPair?.phones) == HeadsetHelper.DeviceKind.BLUETOOTH)
            audioManager?.apply {
                mode = AudioManager.MODE_NORMAL
                stopBluetoothSco()
                isBluetoothScoOn = false
            }
    }
}
