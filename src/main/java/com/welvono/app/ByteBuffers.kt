package com.welvono.app

import java.nio.ByteBuffer

/**
 * A copy of the buffer's remaining bytes that stays valid after the codec reuses the buffer; the
 * source's position is left as it was.
 */
fun ByteBuffer.copy(): ByteBuffer {
    val copy = ByteBuffer.allocate(remaining())
    copy.put(duplicate())
    copy.flip()
    return copy
}
