/*
 * Wraps one native audio input track, whose handle is the Long in pointer. Callers choose a source
 * (asset file descriptor, file path or device id) and options through chained setters, then
 * build() creates the native track and replays the stored tune, progress callback, sub-range,
 * volume and loop onto it. Before build() the setters only store their values; afterwards they
 * also push them to the native track. Native code calls the companion's static methods, which
 * route progress to a weakly held callback keyed by pointer and send latency statistics into a
 * shared flow.
 */
package com.welvono.audio.bridge

import android.content.res.AssetFileDescriptor
import androidx.annotation.Keep
import com.welvono.audio.statistic.StatisticData
import com.welvono.app.TwoTuple
import kotlinx.coroutines.flow.MutableSharedFlow
import com.welvono.app.runBlockingTask
import java.io.FileDescriptor
import java.lang.ref.WeakReference

class SourceTrack @Keep constructor() {
    private var inputType: AudioSource? = null

    private var looping: Boolean = false
    private var tune: RequiredTune = RequiredTune.None
    private var progressCallbackRef: WeakReference<OnProgressCallback>? = null
    private var volumeDb: Float = 0f
    /**
     * (-1, -1) is what build() sends to native code when setSubPositions was never called.
     */
    private var subPositions: TwoTuple<Long, Long> = TwoTuple(-1, -1)

    @Keep
    private var pointer: Long = 0

    private external fun jniCreateFileSourceTrack(inputIO: FileDescriptor, length: Long, offset: Long): Long

    private external fun jniCreateAudioDeviceSourceTrack(deviceId: Int): Long

    private external fun jniCreateRawFileInTrack(filepath: String): Long

    private external fun jniVolumeDb(pointer: Long, volume: Float)

    private external fun jniLoop(pointer: Long, looping: Boolean)

    private external fun jniDelete(pointer: Long)

    private external fun jniGetTrackLength(pointer: Long): Long

    private external fun jniSeekTo(pointer: Long, time: Long)

    private external fun jniIsStopped(pointer: Long): Boolean

    private external fun jniSetupTune(pointer: Long)

    private external fun jniTearDownTune(pointer: Long)

    private external fun jniApplyHardTune(pointer: Long)

    private external fun jniApplyRealtime(pointer: Long)

    private external fun jniVocalEffectEnabled(
        pointer: Long, parameter: String, value: Double
    )

    private external fun jniSetSubPositions(pointer: Long, start: Long, end: Long)

    @Keep
    fun applyTune(tune: RequiredTune?): SourceTrack = apply {
        runBlockingTask {
            // A null tune keeps the stored tune and reapplies it, which is how build() replays a
            // tune chosen earlier.
            tune?.also {
                this@SourceTrack.tune = tune
            }
            val targetPointer = pointer
            if (targetPointer != 0L) {
                // The previous native tune is always torn down first, so RequiredTune.None simply
                // clears it.
                jniTearDownTune(targetPointer)
                when (this@SourceTrack.tune) {

                    is RequiredTune.None -> {
                        // Do nothing
                    }

                    is RequiredTune.HardTune -> {
                        jniApplyHardTune(targetPointer)
                    }

                    is RequiredTune.Realtime -> {
                        jniApplyRealtime(targetPointer)
                    }

                    is RequiredTune.CustomTune -> {
                        // For a custom tune, setup runs first, and then every config pair of the
                        // preset is sent as a parameter name and value.
                        jniSetupTune(targetPointer)

                        (this@SourceTrack.tune as RequiredTune.CustomTune).run {
                            this.preset.configPairs.forEach { (param, value) ->
                                jniVocalEffectEnabled(targetPointer, param, value)
                            }
                            this.preset.setSourceTrack(this@SourceTrack)
                        }
                    }
                }
            }
        }
    }

    @Keep
    fun applyTuneParameter(paramName: String, value: Double) = runBlockingTask {
        val targetPointer = pointer
        if (targetPointer != 0L) {
            jniVocalEffectEnabled(targetPointer, paramName, value)
        }
    }

    // Builder-like methods

    @Keep
    fun fileDescriptor(afd: AssetFileDescriptor): SourceTrack = apply {
        runBlockingTask {
            val inputIO = afd.fileDescriptor
            val length = afd.length
            val offset = afd.startOffset
            // Only records the source; no native call is made until build(). The source is
            // constructed with offset before length, and createFileTrack passes length before
            // offset, matching the native signature.
            inputType = AudioSource.FileDescriptorSource(inputIO, offset, length)
        }
    }

    @Keep
    fun filePath(path: String): SourceTrack = apply {
        runBlockingTask {
            inputType = AudioSource.FilePathSource(path)
        }
    }

    @Keep
    fun deviceId(deviceId: Int): SourceTrack = apply {
        runBlockingTask {
            inputType = AudioSource.DeviceSource(deviceId)
        }
    }

    @Keep
    fun build(): SourceTrack = apply {
        runBlockingTask {
            // The stored source type decides which native constructor runs.
            val p = when (inputType) {
                is AudioSource.FileDescriptorSource -> createFileTrack(
                    inputType as AudioSource.FileDescriptorSource
                )

                is AudioSource.DeviceSource -> createAudioDeviceTrack(
                    inputType as AudioSource.DeviceSource
                )

                is AudioSource.FilePathSource -> createRawFileTrack(
                    inputType as AudioSource.FilePathSource
                )

                // Calling build() before fileDescriptor, filePath or deviceId fails here.
                null -> throw IllegalStateException("Source track type is not set")
            }

            // pointer must be set before the replays below, because each replay checks that it is
            // non-zero.
            pointer = p
            applyTune(tune)

            progressCallbackRef?.apply {
                // Registers a callback that was supplied before build(), keyed by the new pointer.
                callbacksByPointer[pointer] = this
            }
            setSubPositions(subPositions.first, subPositions.second)
            jniVolumeDb(pointer, volumeDb)
            jniLoop(pointer, looping)
        }
    }

    private fun createFileTrack(afd: AudioSource.FileDescriptorSource): Long =
        jniCreateFileSourceTrack(afd.fileDescriptor, afd.length, afd.offset)

    private fun createAudioDeviceTrack(device: AudioSource.DeviceSource) =
        jniCreateAudioDeviceSourceTrack(device.deviceId)

    private fun createRawFileTrack(pathSource: AudioSource.FilePathSource) =
        jniCreateRawFileInTrack(pathSource.filePath)

    @Keep
    fun volumeLevelDb(volume: Float): SourceTrack = apply {
        runBlockingTask {
            this@SourceTrack.volumeDb = volume
            if (pointer != 0L) {
                jniVolumeDb(pointer, this@SourceTrack.volumeDb)
            }
        }
    }

    @Keep
    fun release(): Boolean = runBlockingTask {
        // With no native track there is nothing to free, so the call counts as a success.
        if (pointer == 0L) return@runBlockingTask true
        // A track that is still running is left untouched and false is returned, so the caller has
        // to stop it and call release() again.
        if (!jniIsStopped(pointer)) {
            inputType.toString()
            return@runBlockingTask false
        }

        // The callback is removed before deletion, so a later onProgress with this id finds
        // nothing.
        callbacksByPointer.remove(pointer)

        jniDelete(pointer)
        pointer = 0
        true
    }

    @Keep
    fun loop(looping: Boolean): SourceTrack = apply {
        runBlockingTask {
            this@SourceTrack.looping = looping
            if (pointer != 0L) {
                jniLoop(pointer, this@SourceTrack.looping)
            }
        }
    }

    @Keep
    fun getTrackLength(): Long = runBlockingTask {
        jniGetTrackLength(pointer)
    }

    @Keep
    fun onProgressCallback(cb: OnProgressCallback): SourceTrack = apply {
        runBlockingTask {
            // Only a weak reference is kept, so the caller must hold the callback strongly;
            // otherwise onProgress may find it collected and skip it.
            progressCallbackRef = WeakReference(cb)
            if (pointer != 0L) {
                callbacksByPointer[pointer] = progressCallbackRef
            }
        }
    }

    @Keep
    fun inputId(): Long = pointer

    @Keep
    fun seekTo(time: Long): SourceTrack = apply {
        runBlockingTask {
            // Negative times, and any seek made before build(), are ignored.
            if (time >= 0 && pointer != 0L)
                jniSeekTo(pointer, time)
        }
    }

    @Keep
    fun setSubPositions(start: Long, end: Long): SourceTrack = apply {
        runBlockingTask {
            subPositions = TwoTuple(start, end)
            if (pointer != 0L)
                jniSetSubPositions(pointer, start, end)
        }
    }

    companion object {
        /**
         * Shared by all tracks and keyed by native pointer. An entry is added by build() or
         * onProgressCallback and removed by release().
         */
        private val callbacksByPointer = LinkedHashMap<Long, WeakReference<OnProgressCallback>?>()
        /**
         * The flow has no replay and a buffer of 32. tryEmit discards a value when there are no
         * subscribers, and drops it while subscribers leave the buffer full.
         */
        val statisticsChannel = MutableSharedFlow<StatisticData>(0, 32)

        @Keep
        @JvmStatic
        fun onLatencyAndFrames(
            latency: Double,
            write: Int,
            read: Int,
            framesWritten: Int,
            bufferSizeInFrames: Int,
            sampleRate: Long
        ) {
            // tryEmit never suspends, so the native caller is not blocked, and a value that cannot
            // be buffered is lost.
            statisticsChannel.tryEmit(
                StatisticData(
                    sampleRate,
                    latency,
                    write,
                    read,
                    framesWritten,
                    bufferSizeInFrames,
                )
            )
        }

        @Keep
        @JvmStatic
        fun onProgress(position: Long, inputId: Long) {
            // An unknown id or a callback that has been collected produces no call.
            val callback = callbacksByPointer[inputId]?.get()
            callback?.onTimeStamp(position)
        }
    }

    // Cleanup

    protected fun finalize() {
        // Unlike release(), this frees the native track without checking whether it has stopped.
        if (pointer != 0L) {
            jniDelete(pointer)
            pointer = 0
        }
    }
}
