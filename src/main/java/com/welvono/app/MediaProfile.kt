package com.welvono.app

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat

/**
 * What the recorder and the editor write: the video quality of [VideoQuality] under the same name,
 * and one AAC stereo audio track.
 */
enum class MediaProfile(@JvmField val video: VideoQuality) {
    LOW(VideoQuality.LOW),
    MEDIUM(VideoQuality.MEDIUM),
    CAMERA(VideoQuality.CAMERA),
    HIGH(VideoQuality.HIGH);

    @JvmField val audio = Audio()

    /** What VideoEncoder, the exporter's byte-fed AAC encoder (44.1 kHz PCM in), is built with. */
    val encoderConfig get() = audio

    /**
     * How the decoders seek into a source: to the sync frame before the time.
     */
    @JvmField val seekMode = MediaExtractor.SEEK_TO_PREVIOUS_SYNC

    class Audio {
        val sampleRate = 44100
        val channelCount = 2
        val encoding = AudioFormat.ENCODING_PCM_16BIT
        val mimeType = MediaFormat.MIMETYPE_AUDIO_AAC
        val bitrate = 128_000

        /** What the microphone is opened with: stereo, in buffers of the smallest size it takes. */
        val channelMask = AudioFormat.CHANNEL_IN_STEREO
        val bytesPerSample get() = if (encoding == AudioFormat.ENCODING_PCM_16BIT) 2 else 1
        val bufferSize get() = AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding)

        /**
         * The encoder's output format.
         */
        val format: MediaFormat
            get() = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount).apply {
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024)
            }
    }
}
