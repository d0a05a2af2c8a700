package com.welvono.app

import java.nio.ByteBuffer

/**
 * One track's PCM between its AudioSyncController (which writes at writePosition) and the
 * TimelineRenderer's mixer (which reads at dataEndPosition); both move the counters themselves.
 */
class RingBuffer(val capacity: Int) {
    val buffer: ByteBuffer = ByteBuffer.allocate(capacity)
    var writePosition = 0
    var dataEndPosition = 0
    var availableBytes = 0
    var wroteBytes = 0L
    var readBytes = 0L

    /** Bytes written and not yet read. */
    val availableForReadCount: Long get() = wroteBytes - readBytes
}
