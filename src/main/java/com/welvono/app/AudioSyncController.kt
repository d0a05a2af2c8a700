/*
 * Feeds the decoded audio of one media track into the AudioRecorder's ring buffer for that track,
 * keeping pace with the timeline clock. The init block opens an extractor and a decoder on the
 * track's audio and seeks to where the track starts in the file. After that, draw is called with
 * each timeline time and keeps pulling decoded samples while their mapped timeline position has
 * not passed that time. Each sample is widened from mono to stereo if needed, converted in rate by
 * a resampler that keeps state across calls, and appended to the ring buffer. Repeating tracks
 * restart the reader at each loop boundary, and release frees the codec and extractor and marks
 * the recorder track finished.
 */
package com.welvono.app

import android.content.Context
import android.media.MediaExtractor
import android.net.Uri
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.floor
import kotlin.math.min

class AudioSyncController(
    context: Context,
    val sprite: MediaTrackSprite,
    val audioRecorder: AudioRecorder
) : Playable {

    val audioSource: AudioTrackReader
    /**
     * Timestamp of the last decoded sample, stored as presentationTimeUs times 1000, so in
     * nanoseconds like the timeline values it is added to. It is 0 until a sample succeeds and
     * again after each reset.
     */
    var audioOffsetUs = 0L
    /**
     * Set once by release. After that, draw returns at once and isFinished reports true.
     */
    var released: Boolean
    var timeline: VideoTrack
    /**
     * Highest loop index draw has seen for a repeatable track. A rise restarts the reader.
     */
    var lastSegment: Int = 0
    /**
     * Created on the first buffer that needs conversion and then kept, together with its carried
     * phase and last frame, for all later buffers.
     */
    private var trackResampler: Resampler? = null

    init {
        released = false
        timeline = sprite.mediaTrack
        val preset = VideoEditorDefaults.DEFAULT_QUALITY
        audioSource = AudioTrackReader(context, timeline.uri, preset)
        val extractor = MediaExtractor()
        // If the source cannot be opened, the extractor is released before the exception
        // propagates.
        try {
            extractor.setDataSource(audioSource.context, Uri.parse(audioSource.contentUri), null)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        audioSource.audioExtractor = extractor
        // Throws IllegalStateException when findTrackIndex finds no audio track (-1).
        val trackIndex = try {
            checkNotNull(findTrackIndex(extractor, true)?.takeIf { it >= 0 }) { "video track not found" }
        } catch (e: IllegalStateException) {
            extractor.release()
            throw e
        }
        audioSource.audioExtractor.selectTrack(trackIndex)
        // The decoder is built for the selected track and started here, so draw can read samples
        // without further setup.
        audioSource.audioDecoder = AudioTrackDecoder(trackIndex, audioSource.audioExtractor)
        audioSource.audioDecoder.decoder.start()
        // Dividing by 1000 turns the file start from nanoseconds into microseconds, e.g. 3 000 000
        // 000 ns seeks to 3 000 000 µs.
        audioSource.seekToTimeUs(
            sprite.mediaTrack.startTimeInVideoFileNs.get() / 1000,
            0L
        )
    }

    /**
     * Playback is driven only by draw, so start, pause and stop do nothing.
     */
    override fun start() {}

    /**
     * Clears the timestamp and the loop index, so the next draw counts from loop 0.
     */
    override suspend fun reset() {
        audioOffsetUs = 0
        lastSegment = 0
        audioSource.reset()
    }

    /**
     * Writes each decoded sample whose timeline position is at or before timeOnTimeline. A sample
     * held in lastSample is reused on later calls until it is written, because lastSample is
     * cleared only after its data reaches the ring buffer.
     */
    override suspend fun draw(timeOnTimeline: Long) {
        if (released) {
            return
        }

        var shouldReset = false

        // The loop index only rises as time passes. For example, with a start at 0 and a 2 s loop,
        // time 5 s gives index 2, and moving from index 1 to 2 restarts the audio.
        if (timeline.repeatable && lastSegment < getSegmentIndex(timeOnTimeline)) {
            lastSegment = getSegmentIndex(timeOnTimeline)
            shouldReset = true
        }

        if (shouldReset) {
            audioOffsetUs = 0
            audioSource.reset()
        }

        // For a non-repeating track, once a sample with a nonzero timestamp has been taken and the
        // sprite is no longer visible, the controller releases itself.
        if (!timeline.repeatable && audioOffsetUs > 0 && !sprite.isVisibleAt(timeOnTimeline)) {
            release()
            return
        }

        // Nothing is decoded before the track starts on the timeline.
        if (timeOnTimeline < sprite.mediaTrack.getRealStartOnTimelineNs()) {
            return
        }

        while (getAudioPositionUs(timeOnTimeline) <= timeOnTimeline && !audioSource.audioDecoder.released) {
            val result = audioSource.lastSample ?: audioSource.readNextSample()

            // An Idle result ends reading for this call and leaves the timestamp unchanged.
            if (result is DecoderResult.Idle) {
                break
            }

            val isSuccess = result is DecoderResult.Success
            if (isSuccess) {
                // Multiplying by 1000 gives nanoseconds, e.g. 40 000 µs becomes 40 000 000.
                audioOffsetUs = result.audioDataSuccess.bufferInfo.presentationTimeUs * 1000
            } else {
                audioOffsetUs = 0
            }

            getAudioPositionUs(timeOnTimeline)
            // The position is recomputed with the new timestamp, and only a sample that is not
            // ahead of the timeline is written.
            if (isSuccess && getAudioPositionUs(timeOnTimeline) <= timeOnTimeline) {
                val trackId = sprite.mediaTrack.id
                val audioData = result.audioDataSuccess
                val volumeAnimation = timeline.trackConfig
                // Volume is looked up at the time elapsed since the track's start on the timeline.
                // When no ranged config covers that time, it falls back to the track-wide config
                // volume.
                val volume = findInTimeRange(timeOnTimeline - timeline.getRealStartOnTimelineNs(), volumeAnimation.trackConfigs)?.volume
                    ?: volumeAnimation.trackConfig.volume

                var buffer: ByteBuffer
                if (audioData.channelCount == 1) {
                    // Duplicate each 16-bit mono sample into both stereo channels
                    val data = audioData.buffer
                    // The copy is twice the mono byte count, e.g. a 4-byte mono buffer (two
                    // samples) becomes 8 bytes. Reads use absolute indices from 0.
                    buffer = ByteBuffer.wrap(ByteArray(data.limit() * 2))
                    for (sampleIndex in 0 until data.limit() / 2) {
                        val offset = sampleIndex * 2
                        val low = data.get(offset)
                        val high = data.get(offset + 1)
                        buffer.put(low)
                        buffer.put(high)
                        buffer.put(low)
                        buffer.put(high)
                    }
                    // flip sets the limit to the bytes written and rewinds to 0, so later reads
                    // see the whole copy.
                    buffer.flip()
                } else {
                    buffer = audioData.buffer
                }

                var channelCount = audioData.channelCount
                if (channelCount == 1) {
                    channelCount = VideoEditorDefaults.DEFAULT_QUALITY.audio.channelCount
                }
                // The recorder track is created once per track id, using the channel count, rate
                // and volume of the first buffer written. Later buffers reuse it.
                if (audioRecorder.tracks[trackId] == null) {
                    audioRecorder.tracks[trackId] = AudioRecorder.Track(
                        RingBuffer(audioRecorder.bufferUnitSize * 150),
                        channelCount,
                        audioData.sampleRate,
                        volume
                    )
                }

                val inputSampleRate = audioData.sampleRate
                val outputFormat = VideoEditorDefaults.DEFAULT_QUALITY.audio
                val outputSampleRate = outputFormat.sampleRate
                // Mono input is compared here with its decoded count of 1. So if the output count
                // differs from 1, mono input enters this branch even at a matching rate, and only
                // the 16-bit to float and back round trip is applied.
                if (!(inputSampleRate == outputSampleRate && audioData.channelCount == outputFormat.channelCount)) {
                    // The resampler is built once per controller, sized from the first buffer, and
                    // reused for later input.
                    if (trackResampler == null) {
                        // Rates, channels and size come from this first buffer, and buffer.limit()
                        // is counted in bytes.
                        trackResampler = Resampler(inputSampleRate, outputSampleRate, channelCount, buffer.limit())
                    }
                    // Samples are read as little-endian signed 16-bit values and widened to
                    // floats.
                    val shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    val sampleCount = shortBuffer.limit()
                    val shorts = ShortArray(sampleCount)
                    shortBuffer.get(shorts)
                    var samples = FloatArray(sampleCount)
                    for (index in 0 until sampleCount) {
                        samples[index] = shorts[index].toFloat()
                    }

                    val resampler = trackResampler!!
                    // With equal rates, the floats pass through unchanged.
                    if (resampler.inputRate != resampler.outputRate) {
                        if (resampler.inputRate < resampler.outputRate) {
                            // Upsample by linear interpolation between neighbouring frames
                            if (sampleCount % resampler.channels != 0) {
                                // A buffer that does not hold whole frames is rejected.
                                throw IllegalStateException("Buffer was of incorrect sample length")
                            }
                            if (sampleCount > 0) {
                                // position is the fractional read point carried from the previous
                                // buffer, counted in input frames, and ratio is the step added for
                                // each output frame.
                                var position = resampler.position
                                var outIndex = 0
                                // Blend the frame kept from the previous buffer with the first input frame
                                while (position < 1f) {
                                    // Each output here weights the kept frame by 1 - fraction and
                                    // the new first frame by fraction, so a position of 0.5 gives
                                    // an even mix.
                                    val fraction = position % 1f
                                    val inverse = 1f - fraction
                                    resampler.position = fraction
                                    for (channel in 0 until resampler.channels) {
                                        resampler.outputBuffer[outIndex] =
                                            samples[channel] * fraction + resampler.lastFrame[channel] * inverse
                                        outIndex++
                                    }
                                    position += resampler.ratio
                                }
                                // readPosition counts input frames from the first frame of this
                                // buffer.
                                var readPosition = position - 1f
                                val lastFrameStart = sampleCount - resampler.channels
                                var channels = 0
                                var frameStart = 0
                                while (true) {
                                    channels = resampler.channels
                                    // Each output interpolates the frame at floor(readPosition)
                                    // with the next one. For example, stereo with 4 frames and a
                                    // step of 0.5 reads at 0 through 2.5, giving 12 values; at 3.0
                                    // frameStart reaches lastFrameStart 6 and the loop stops.
                                    frameStart = floor(readPosition).toInt() * channels
                                    if (outIndex >= resampler.outputCapacity || frameStart >= lastFrameStart) {
                                        break
                                    }
                                    val fraction = readPosition % 1f
                                    val inverse = 1f - fraction
                                    for (channel in 0 until channels) {
                                        resampler.outputBuffer[outIndex] =
                                            samples[resampler.channels + channel + frameStart] * fraction +
                                                samples[maxOf(channel, 0) + frameStart] * inverse
                                        outIndex++
                                    }
                                    readPosition += resampler.ratio
                                }
                                // Keep the last read frame for the next buffer
                                for (channel in 0 until channels) {
                                    resampler.lastFrame[channel] = samples[frameStart]
                                    frameStart++
                                }
                                // Phase past the kept last frame, resumed by the blend on the next buffer
                                resampler.position = (readPosition - lastFrameStart / resampler.channels).coerceAtLeast(0f)
                                // takeOutput is given outIndex, the count of values written in
                                // this call.
                                samples = resampler.takeOutput(outIndex)
                            } else {
                                // An empty buffer produces no output and leaves the carried state
                                // untouched.
                                samples = FloatArray(0)
                            }
                        } else {
                            // Downsample by averaging the input samples covered by each output frame
                            val channels = resampler.channels
                            if (sampleCount % channels != 0) {
                                throw IllegalStateException("Buffer was of incorrect sample length.")
                            }
                            if (sampleCount > 0) {
                                // A carry from the previous buffer first completes the unfinished
                                // output frame, using position as the input still owed and
                                // lastFrame as its partial sums.
                                var useRatio = !resampler.hasCarry
                                resampler.hasCarry = false
                                val accumulator = FloatArray(channels) { 0f }
                                var inIndex = 0
                                var outIndex = 0
                                // consumed is the fractional read point in sample units. Its
                                // excess over inIndex is the part of the current input frame
                                // already used by the previous output.
                                var consumed = 0f
                                while (inIndex < sampleCount && outIndex < resampler.outputCapacity) {
                                    var remaining: Float
                                    if (useRatio) {
                                        remaining = resampler.ratio
                                        for (channel in 0 until resampler.channels) {
                                            accumulator[channel] = 0f
                                        }
                                    } else {
                                        remaining = resampler.position
                                        for (channel in 0 until resampler.channels) {
                                            accumulator[channel] = resampler.lastFrame[channel]
                                        }
                                        useRatio = true
                                    }
                                    while (remaining > 0f && inIndex < sampleCount) {
                                        // available is the unused part of the current input frame.
                                        // It is 1 unless a previous output took a fraction of that
                                        // frame.
                                        val available = inIndex + 1 - consumed
                                        if (remaining >= available) {
                                            for (channel in 0 until resampler.channels) {
                                                // inIndex advances once per channel, so channel c
                                                // takes samples[inIndex + c] of the current frame.
                                                accumulator[channel] = samples[inIndex] * available + accumulator[channel]
                                                inIndex++
                                            }
                                            consumed = inIndex.toFloat()
                                            remaining -= available
                                            continue
                                        }
                                        for (channel in 0 until resampler.channels) {
                                            accumulator[channel] =
                                                samples[maxOf(channel, 0) + inIndex] * remaining + accumulator[channel]
                                        }
                                        consumed += remaining
                                        remaining = 0f
                                        break
                                    }
                                    if (remaining <= 0f) {
                                        for (channel in 0 until resampler.channels) {
                                            // Dividing by ratio turns the weighted sum into an
                                            // average. For example, mono with ratio 1.5 and inputs
                                            // a, b, c gives (a + 0.5b) / 1.5 and then (0.5b + c) /
                                            // 1.5.
                                            resampler.outputBuffer[outIndex] = accumulator[channel] / resampler.ratio
                                            outIndex++
                                        }
                                        continue
                                    }
                                    // Input ran out mid-frame: carry the partial sum into the next buffer
                                    resampler.position = remaining
                                    for (channel in 0 until resampler.channels) {
                                        resampler.lastFrame[channel] = accumulator[channel]
                                    }
                                    resampler.hasCarry = true
                                    break
                                }
                                samples = resampler.takeOutput(outIndex)
                            } else {
                                // An empty buffer produces no output and keeps any carry.
                                samples = FloatArray(0)
                            }
                        }
                    }

                    val converted = ShortArray(samples.size)
                    for (index in samples.indices) {
                        // toInt truncates toward zero and toShort keeps the low 16 bits, so values
                        // outside the 16-bit range wrap rather than clip.
                        converted[index] = samples[index].toInt().toShort()
                    }
                    val bytes = ByteArray(samples.size * 2)
                    // The result is written back as little-endian 16-bit bytes, matching how it
                    // was read.
                    ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(converted)
                    buffer = ByteBuffer.wrap(bytes)
                }

                val track = audioRecorder.tracks[trackId]
                if (track != null) {
                    val ringBuffer = track.ringBuffer
                    if (ringBuffer != null) {
                        // The whole backing array is written, so its size is the byte count
                        // checked below.
                        val bytes = buffer.array()
                        val capacity = ringBuffer.capacity
                        // A chunk larger than the ring, or than its free space (capacity minus
                        // availableBytes), throws before anything is written.
                        if (bytes.size > capacity) {
                            throw IllegalArgumentException(
                                "attempt to write more data then buffer size, availableBytes = ${ringBuffer.availableBytes}, wroteBytes = ${ringBuffer.wroteBytes}, readBytes = ${ringBuffer.readBytes}"
                            )
                        }
                        if (bytes.size + ringBuffer.availableBytes > capacity) {
                            throw IllegalArgumentException(
                                "attempt to write more data then buffer size, availableBytes = ${ringBuffer.availableBytes}, wroteBytes = ${ringBuffer.wroteBytes}, readBytes = ${ringBuffer.readBytes}"
                            )
                        }
                        ringBuffer.buffer.position(ringBuffer.writePosition)
                        // For example, with capacity 100, writePosition 90 and 20 bytes, 10 go to
                        // 90..99 and 10 to 0..9, leaving writePosition at 10.
                        if (bytes.size > ringBuffer.buffer.remaining()) {
                            // Wrap around: fill up to the end, then continue from the start
                            val remaining = ringBuffer.buffer.remaining()
                            ringBuffer.buffer.put(bytes, 0, ringBuffer.buffer.remaining())
                            ringBuffer.buffer.position(0)
                            ringBuffer.buffer.put(bytes, remaining, bytes.size - remaining)
                        } else {
                            ringBuffer.buffer.put(bytes)
                        }
                        ringBuffer.writePosition = ringBuffer.buffer.position()
                        // availableBytes grows by the chunk and wroteBytes keeps a running total.
                        // readBytes is not changed here.
                        ringBuffer.availableBytes += bytes.size
                        ringBuffer.wroteBytes += bytes.size
                    }
                }
                // Clearing lastSample makes the next iteration read a fresh sample.
                audioSource.lastSample = null
            }
        }
    }

    /**
     * The loop length is the shorter of the visible duration and the file duration, and a zero
     * length makes the Long division throw ArithmeticException. Shortly before the start,
     * truncation toward zero gives 0.
     */
    fun getSegmentIndex(timeOnTimeline: Long): Int {
        val videoDuration = min(timeline.visibleDurationNs, timeline.videoFileDurationNs)
        return ((timeOnTimeline - timeline.getRealStartOnTimelineNs()) / videoDuration).toInt()
    }

    /**
     * Maps the sample timestamp to timeline time: the timestamp, plus the timeline start minus the
     * file start, plus one loop length per completed loop. For example, a track at 10 s that
     * starts 3 s into the file maps a 4 s timestamp to 11 s, plus 2 s in loop 1 of a 2 s loop.
     */
    fun getAudioPositionUs(timeOnTimeline: Long): Long {
        val currentSegmentIndex = if (timeline.repeatable) getSegmentIndex(timeOnTimeline) else 0
        return (audioOffsetUs + (sprite.mediaTrack.getRealStartOnTimelineNs() - sprite.mediaTrack.startTimeInVideoFileNs.get())
                + min(timeline.visibleDurationNs, timeline.videoFileDurationNs) * currentSegmentIndex)
    }

    override fun pause() {}

    override fun stop() {}

    override fun isFinished(): Boolean {
        return released
    }

    /**
     * The released flag makes repeated calls do nothing, and codecReleased keeps the codec from
     * being stopped and released twice. The recorder track, if present, is flagged finished.
     */
    override fun release() {
        if (!released) {
            released = true
            val decoder = audioSource.audioDecoder
            if (!decoder.codecReleased) {
                decoder.codecReleased = true
                decoder.decoder.stop()
                decoder.decoder.release()
            }
            audioSource.audioExtractor.release()
            audioRecorder.tracks[timeline.id]?.finished = true
        }
    }
}
