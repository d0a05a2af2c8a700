/*
 * Describes a video clip on the timeline whose visible part is the span between two atomically
 * held offsets into the source file. Because isContinuous is true, the real timeline start is
 * startOnTimelineNs, and the real end adds the visible duration to it.
 */
package com.welvono.app

import android.util.Size
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min

class VideoTrack(
    index: Int,
    val uri: String,
    frameSize: Size,
    shaderEffects: ArrayList<Any?>,
    val videoFileDurationNs: Long,
    val audioTrackCount: Int,
    val fps: Int,
    val sampleRate:Int,
    trackType: MediaQuery,
    repeatable: Boolean,
    trackConfig: TrackValueProvider,
    val mediaCodecParams: MediaCodecParams,
    rotation: Int
) : TimelineClip(index, frameSize, videoFileDurationNs, shaderEffects, trackType, repeatable, trackConfig,rotation = rotation) {

    val isContinuous: Boolean = true
    val endTimeInVideoFileNs = AtomicLong(0)
    val startTimeInVideoFileNs = AtomicLong(0)
    /**
     * For example, fps 30 gives 33,333,333 ns because integer division truncates, and fps 0 throws
     * ArithmeticException during construction.
     */
    val frameDurationNs:Int = (1000000000 / fps)
    override val startOnTimelineNs: Long
        get() = super.startOnTimelineNs

    /**
     * Both offsets start at 0, so this is 0 until they are set.
     */
    override val visibleDurationNs
        get() = (endTimeInVideoFileNs.get() - startTimeInVideoFileNs.get())
    /**
     * Counts whole spans of min(visible, file duration) since the real start: start 1e9, visible
     * 2e9 and timestamp 6e9 give 2.
     */
    override fun frameIndexAt(timestampNs: Long): Int {
        return ((timestampNs - getRealStartOnTimelineNs()) /
                min(visibleDurationNs, videoFileDurationNs)).toInt()
    }
    override fun getRealEndOnTimelineNs(): Long = getRealStartOnTimelineNs() + visibleDurationNs
    override fun getRealStartOnTimelineNs(): Long {
        return if (isContinuous) startOnTimelineNs else
            startOnTimelineNs + startTimeInVideoFileNs.get()
    }
    override fun toString(): String {
        return "${super.toString()}, uri = $uri, videoFileDurationNs = $videoFileDurationNs, " +
                "countOfAudioTracks = $audioTrackCount, fps = $fps, " +
                "sampleRate = ${sampleRate}, isContinuous = $isContinuous " +
                "startTimeInVideoFileNs = $startTimeInVideoFileNs " +
                "endTimeInVideoFileNs = $endTimeInVideoFileNs "
    }
}
