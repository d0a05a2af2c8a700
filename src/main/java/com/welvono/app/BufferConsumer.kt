package com.welvono.app

import java.nio.ByteBuffer

class BufferConsumer(private val target: ExtensionRenderersFactory) : ByteBufferConsumer {

    override fun onByteBuffer(byteBuffer: ByteBuffer) {
        // Incoming buffers are not forwarded to the target.
    }
}
