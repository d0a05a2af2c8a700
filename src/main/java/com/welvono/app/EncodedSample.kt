package com.welvono.app

import android.media.MediaCodec

import java.nio.ByteBuffer

/**
 * offset and size mark the sample's byte range within data, kept alongside bufferInfo.
 */
class EncodedSample(val data: ByteBuffer, val bufferInfo: MediaCodec.BufferInfo, val offset: Int, val size: Int)
