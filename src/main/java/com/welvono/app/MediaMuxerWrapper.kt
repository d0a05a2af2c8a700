package com.welvono.app

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * Where encoders put their tracks and samples: a MediaMuxer, or a raw ADTS file for audio alone.
 */
interface MediaMuxerWrapper {
    fun addTrack(format: MediaFormat): Int

    fun writeSampleData(trackIndex: Int, buffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo)

    fun onEndOfStream(trackIndex: Int)
}
