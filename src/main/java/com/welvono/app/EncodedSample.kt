package com.welvono.app

import android.media.MediaCodec

import java.nio.ByteBuffer

/**
 * One decoded PCM sample with its buffer info and the decoder's output sample rate and channel count.
 */
class EncodedSample(val buffer: ByteBuffer, val bufferInfo: MediaCodec.BufferInfo, val sampleRate: Int, val channelCount: Int)
