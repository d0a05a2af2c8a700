/*
 * Wraps a native audio output track that is set up through chained calls and then created by
 * build(). Call exactly one of rawFilePath, deviceId or onBufferCallback first; each overwrites
 * the track type, so the last call decides whether build() makes a file, device-channel or
 * buffered native track. Source and enabled settings are kept on the instance and passed to the
 * native track when build() runs, or at once if it already exists. Native code calls the static
 * companion functions; postBuffer finds the right callback in maps keyed by the native pointer.
 */
package com.welvono.audio.bridge

import android.media.MediaCodec.BufferInfo
import androidx.annotation.Keep
import com.welvono.audio.statistic.StatisticData
import kotlinx.coroutines.flow.MutableSharedFlow
import com.welvono.app.runBlockingTask
import com.welvono.audio.bridge.AudioOption.BooleanOption
import com.welvono.audio.bridge.AudioOption.IntOption
import com.welvono.audio.bridge.AudioOption.PathOption
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

public class OutTrack @Keep public constructor()  {

    private external fun jniCreateBufferedOutTrack(nonBlocking: Boolean): Long
    private external fun jniCreateChannelOutTrack(deviceId: Int): Long
    private external fun jniCreateFileOutTrack(filePath: String): Long
    private external fun jniSourceTrackId(newTrackPointer: Long, newSourceTrackId: Long)
    private external fun jniDelete(pointer: Long)
    private external fun jniIsStopped(pointer: Long): Boolean
    private external fun jniEnabled(pointer: Long, enabled: Boolean)

    @Keep
    internal var pointer = 0L
        private set

    /**
     * build() throws if none of the three type setters has been called.
     */
    private var trackType: AudioOption? = null
    /**
     * Held weakly so this track does not keep the callback alive; postBuffer silently drops data
     * once the callback is collected.
     */
    private var bufferCallbackRef: WeakReference<OnBufferCallback>? = null
    private var sourceTrack: SourceTrack2 = NoSource
    private var enabled: Boolean = true

    @Keep
    public fun rawFilePath(filePath: String): OutTrack {
        runBlockingTask {
            trackType = PathOption(filePath)
        }
        return this
    }

    @Keep
    public fun deviceId(deviceId: Int): OutTrack {
        runBlockingTask {
            trackType = IntOption(deviceId)
        }
        return this
    }

    /**
     * Selects buffered output and sets the callback that receives the rendered audio data.
     */
    @Keep
    public fun onBufferCallback(bufferedOutput: Boolean, callback: OnBufferCallback): OutTrack {
        runBlockingTask {
            trackType = BooleanOption(bufferedOutput)
            bufferCallbackRef = WeakReference(callback)
            // If the track is already built, the callback is registered right away and the byte
            // count restarts at zero.
            if (pointer != 0L) {
                bufferCallbacks[pointer] = bufferCallbackRef!!
                bufferedBytes[pointer] = 0L
            }
        }
        return this
    }

    /**
     * The source audio track this track is listening to; null or 0 means no source.
     */
    @Keep
    public fun source(outSourceId: Long?): OutTrack {
        runBlockingTask {
            sourceTrack =
                if (outSourceId == null || outSourceId == 0L) NoSource else SourceId(outSourceId)
            if (pointer != 0L) {
                applySourceTrack(pointer)
            }
        }
        return this
    }

    /**
     * Creates the native out track from the configured track type.
     */
    @Keep
    public fun build(): OutTrack {
        runBlockingTask {
            pointer = when (val opt = trackType) {
                is PathOption -> jniCreateFileOutTrack(opt.filePath)
                is IntOption -> jniCreateChannelOutTrack(opt.value)
                is BooleanOption -> jniCreateBufferedOutTrack(opt.enabled)
                null -> throw IllegalStateException("Output track type is not set")
            }
            bufferCallbackRef?.let { bufferCallbacks[pointer] = it }
            // Every built track gets a byte counter, even without a callback, so postBuffer sums
            // from a known start.
            bufferedBytes[pointer] = 0
            // Runs after creation so a source set before build() still reaches the native track.
            applySourceTrack(pointer)
            jniEnabled(pointer, enabled)
        }
        return this
    }

    @Keep
    public fun release(): Boolean {
        // Returns false without deleting anything while the native track is still running; the
        // pointer is kept, so the caller can call again later.
        return runBlockingTask {
            if (pointer == 0L)
                return@runBlockingTask true

            if (!jniIsStopped(pointer))
                return@runBlockingTask false

            jniDelete(pointer)
            bufferCallbacks.remove(pointer)
            bufferedBytes.remove(pointer)
            bufferCallbackRef?.clear()
            pointer = 0
            return@runBlockingTask true
        }
    }

    protected fun finalize() {
        release()
    }

    @Keep
    public fun enabled(enabled: Boolean): OutTrack {
        runBlockingTask {
            if (pointer != 0L) {
                jniEnabled(pointer, enabled)
            }
            // Stored even before build() so the new native track starts in this state.
            this.enabled = enabled
        }
        return this
    }

    // Passes the configured source track ID to the native track; 0 means no source.
    private fun applySourceTrack(pointer: Long) {
        // Copied to a local so the smart cast to SourceId works on a mutable property.
        val sourceTrack1 = sourceTrack
        if (sourceTrack1 is SourceId) {
            jniSourceTrackId(pointer, sourceTrack1.id)
        } else {
            jniSourceTrackId(pointer, 0L)
        }
    }

    @Keep
    fun interface OnBufferCallback {
        public operator fun invoke(buffer: ByteBuffer, bufferInfo: BufferInfo)
    }

    public companion object {

        @JvmStatic
        private val statisticsFlow = MutableSharedFlow<StatisticData>(0, 32)

        @Keep
        @JvmStatic
        public fun onLatencyAndFrames(latency: Double, frames: Int, sampleRate: Int, channelCount: Int, encoding: Int, bufferUs: Long) {
            statisticsFlow.tryEmit(StatisticData(bufferUs, latency, frames, sampleRate, channelCount, encoding))
        }

        /**
         * Shared by all instances and looked up by native pointer; entries are added by
         * build/onBufferCallback and removed by release.
         */
        private val bufferCallbacks = LinkedHashMap<Long, WeakReference<OnBufferCallback>>()
        private val bufferedBytes = LinkedHashMap<Long, Long>()
        @Keep
        @JvmStatic
        public fun postBuffer(buffer: ByteArray, successFulBytes: Long, component: Long) {
            val cb = bufferCallbacks[component]?.get() ?: return
            // Running total per track: posts of 4096 then 2048 bytes give 4096, then 6144.
            val total = (bufferedBytes[component] ?: 0L) + successFulBytes
            bufferedBytes[component] = total
            val directBuffer = ByteBuffer.wrap(buffer)
            // Offset 0, size is the whole array length rather than successFulBytes, the
            // presentation time field carries the byte total, and the flags value is 1.
            val info = BufferInfo().apply { set(0, buffer.size, total, 1) }
            cb(directBuffer, info)
        }
    }
}
