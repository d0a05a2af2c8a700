/*
 * Encodes WebSocket frames onto a BufferedSink, with FIN set on every frame so no message is
 * fragmented. writeControlFrame writes a short header and payload straight into the sink's buffer
 * and flushes. writeMessageFrame stages the payload in buffer, can deflate it and set RSV1, and
 * then writes a header with a 7-, 16- or 64-bit length. Client frames in both paths are masked
 * with a new random key, and both paths overwrite the same maskKey array and reuse the same
 * maskCursor.
 */
package com.welvono.app

import okio.BufferedSink
import okio.ByteString
import okhttp3.internal.ws.MessageDeflater
import java.io.Closeable
import java.io.IOException
import java.util.Random

class WebSocketWriter(
    private val isClient: Boolean,
    private val sink: BufferedSink,
    private val random: Random,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean,
    private val minimumDeflateSize: Long
) : Closeable {
    /**
     * Created on the first message large enough to compress and reused afterwards, so compression
     * context can carry across messages unless noContextTakeover is set.
     */
    private var messageDeflater: MessageDeflater? = null
    private var closed = false

    /** Holds the message payload while it is being framed. */
    private val buffer = Buffer2()

    /** The [sink]'s buffer. This holds data that hasn't been written to [sink] yet. */
    private val sinkBuffer = sink.buffer

    /** Only used by clients to mask frames. */
    private val maskKey = if (isClient) ByteArray(4) else null

    /** Only used by clients to mask frames. */
    private val maskCursor = if (isClient) Buffer2.UnsafeCursor() else null

    @Throws(IOException::class)
    fun writeControlFrame(formatOpcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")

        val length = payload.size()
        // Control frames have no extended length form, so the whole length must fit the 7-bit
        // field, whose largest plain value is 125.
        require(length <= 125L) { "Payload size must be less than or equal to 125" }

        sinkBuffer.writeByte(formatOpcode or B0_FLAG_FIN)

        if (isClient) {
            // Client frames set the mask bit and carry a fresh random 4-byte key for each frame.
            sinkBuffer.writeByte(length.toInt() or B1_FLAG_MASK)

            val maskKey = this.maskKey!!
            random.nextBytes(maskKey)
            sinkBuffer.write(maskKey)

            if (length > 0L) {
                // sinkBuffer may still hold earlier unflushed bytes, so the cursor is moved to
                // this payload's start before masking.
                val payloadStart = sinkBuffer.size
                sinkBuffer.write(payload)

                val sinkBuffer = this.sinkBuffer
                val maskCursor = this.maskCursor!!
                sinkBuffer.readAndWriteUnsafe(maskCursor)
                maskCursor.seek(payloadStart)
                ArrayUtils2.xorBytes(maskCursor, maskKey)
                maskCursor.close()
            }
        } else {
            sinkBuffer.writeByte(length.toInt())
            sinkBuffer.write(payload)
        }

        // flush pushes the control frame out at once instead of leaving it in sinkBuffer.
        sink.flush()
    }

    @Throws(IOException::class)
    fun writeMessageFrame(formatOpcode: Int, data: ByteString) {
        if (closed) throw IOException("closed")

        // Staging the payload in buffer lets it be deflated and masked before any of it reaches
        // sinkBuffer.
        buffer.write(data)

        // FIN is always set; RSV1 marks a compressed message.
        var b0 = formatOpcode or B0_FLAG_FIN
        // Compression happens only with perMessageDeflate enabled and data of at least
        // minimumDeflateSize bytes; smaller messages go out unchanged and without RSV1.
        if (perMessageDeflate && data.size() >= minimumDeflateSize) {
            val messageDeflater = this.messageDeflater
                    ?: MessageDeflater(noContextTakeover).also { this.messageDeflater = it }

            // Deflate the buffered message in place.
            require(messageDeflater.deflatedBytes.size == 0L)
            // Without context takeover, each message starts from a fresh deflater state, so it can
            // be inflated independently of earlier messages.
            if (messageDeflater.noContextTakeover) {
                messageDeflater.deflater.reset()
            }
            messageDeflater.deflaterSink.write(buffer, buffer.size)
            messageDeflater.deflaterSink.flush()

            val deflatedBytes = messageDeflater.deflatedBytes
            val offset = deflatedBytes.size - EMPTY_DEFLATE_BLOCK.data.size
            val blockSize = EMPTY_DEFLATE_BLOCK.data.size
            // The check compares the last blockSize bytes with EMPTY_DEFLATE_BLOCK; offset is
            // negative when the output is shorter than that block, and then nothing is dropped.
            var endsWithEmptyBlock = offset >= 0L && blockSize >= 0 &&
                    deflatedBytes.size - offset >= blockSize && EMPTY_DEFLATE_BLOCK.data.size >= blockSize
            if (endsWithEmptyBlock) {
                for (i in 0 until blockSize) {
                    if (deflatedBytes.getByte(i + offset) != EMPTY_DEFLATE_BLOCK.data[i]) {
                        endsWithEmptyBlock = false
                        break
                    }
                }
            }
            if (endsWithEmptyBlock) {
                // Drop the trailing 4 octets of the empty deflate block.
                val newSize = deflatedBytes.size - 4
                deflatedBytes.readAndWriteUnsafe(DEFAULT_UNSAFE_CURSOR).use { cursor ->
                    cursor.resizeBuffer(newSize)
                }
            } else {
                deflatedBytes.writeByte(0)
            }
            // The deflater sink consumed buffer's contents, so after this copy buffer holds only
            // the compressed bytes.
            buffer.write(deflatedBytes, deflatedBytes.size)

            b0 = b0 or B0_FLAG_COMPRESSED
        }
        val byteCount = buffer.size
        sinkBuffer.writeByte(b0)

        var b1 = if (isClient) B1_FLAG_MASK else 0
        when {
            // The length uses the smallest form that fits: 7 bits up to 125, marker 126 plus 2
            // bytes up to 65535, and otherwise marker 127 plus 8 bytes. For example, a masked
            // 300-byte payload writes 0xFE and then 0x012C.
            byteCount <= PAYLOAD_BYTE_MAX -> {
                b1 = b1 or byteCount.toInt()
                sinkBuffer.writeByte(b1)
            }
            byteCount <= PAYLOAD_SHORT_MAX -> {
                b1 = b1 or PAYLOAD_SHORT
                sinkBuffer.writeByte(b1)
                sinkBuffer.writeShort(byteCount.toInt())
            }
            else -> {
                b1 = b1 or PAYLOAD_LONG
                sinkBuffer.writeByte(b1)
                // Write the length as 8 big-endian bytes into a writable segment.
                val segment = sinkBuffer.writableSegment(8)
                val segmentData = segment.data
                var limit = segment.limit
                segmentData[limit++] = (byteCount ushr 56 and 0xffL).toByte()
                segmentData[limit++] = (byteCount ushr 48 and 0xffL).toByte()
                segmentData[limit++] = (byteCount ushr 40 and 0xffL).toByte()
                segmentData[limit++] = (byteCount ushr 32 and 0xffL).toByte()
                segmentData[limit++] = (byteCount ushr 24 and 0xffL).toByte()
                segmentData[limit++] = (byteCount ushr 16 and 0xffL).toByte()
                segmentData[limit++] = (byteCount ushr 8 and 0xffL).toByte()
                segmentData[limit++] = (byteCount and 0xffL).toByte()
                // The bytes were placed directly in the segment's array, so its limit and
                // sinkBuffer.size are advanced by hand to keep the buffer's bookkeeping
                // consistent.
                segment.limit = limit
                sinkBuffer.size += 8L
            }
        }

        if (isClient) {
            val maskKey = this.maskKey!!
            random.nextBytes(maskKey)
            sinkBuffer.write(maskKey)

            if (byteCount > 0L) {
                val buffer = this.buffer
                val maskCursor = this.maskCursor!!
                buffer.readAndWriteUnsafe(maskCursor)
                // buffer holds only this frame's payload, so masking starts at offset 0.
                maskCursor.seek(0L)
                ArrayUtils2.xorBytes(maskCursor, maskKey)
                maskCursor.close()
            }
        }

        // The header and mask key are already in sinkBuffer, so appending the payload completes
        // the frame in order.
        sinkBuffer.write(buffer, byteCount)
        sink.flushBuffer()
    }

    override fun close() {
        // Only the deflater is released here; sink is not closed.
        messageDeflater?.close()
    }

    companion object {
        private const val B0_FLAG_FIN = 0x80
        private const val B0_FLAG_COMPRESSED = 0x40
        private const val B1_FLAG_MASK = 0x80
        private const val PAYLOAD_BYTE_MAX = 125L
        private const val PAYLOAD_SHORT = 126
        private const val PAYLOAD_SHORT_MAX = 0xffffL
        private const val PAYLOAD_LONG = 127
    }
}
