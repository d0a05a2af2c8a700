package com.welvono.app

import java.nio.ByteBuffer

/**
 * Receives the decoded audio as it is played.
 */
interface ByteBufferConsumer {
    fun onByteBuffer(byteBuffer: ByteBuffer)
}
