/*
 * Writes encoded audio sample buffers from a MediaCodec to a file descriptor, putting a 7-byte
 * ADTS header before each one so every frame can be parsed without a container. It implements
 * MediaMuxerWrapper, but addTrack always returns 0 and writeSampleData ignores the track index. At
 * end of stream it closes the stream and then calls onFinished.
 */
package com.welvono.app

import android.media.MediaCodec
import android.media.MediaFormat
import java.io.BufferedOutputStream
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.nio.ByteBuffer

class AdtsFileWriter(
    fileDescriptor: FileDescriptor,
    private val onFinished: Function0<Unit>
) : MediaMuxerWrapper {

    private var bufferedOutput: BufferedOutputStream? = FileOutputStream(fileDescriptor).buffered(BUFFER_SIZE)

    override fun writeSampleData(trackIndex: Int, byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        val packetLen = byteBuffer.limit() + ADTS_LENGTH
        val bytes = ByteArray(packetLen)
        // Adts header
        bytes[0] = 0xFF.toByte()
        bytes[1] = 0xF1.toByte()
        bytes[2] = 0x50.toByte()
        // The frame length counts the 7 header bytes plus the payload and is split over three
        // bytes: bits 11 and up go into byte 3, the next 8 bits into byte 4, and the low 3 bits
        // into the top of byte 5. For example, a 100-byte payload gives 107, so bytes 3, 4 and 5
        // become 0x80, 13 and 0x7F.
        bytes[3] = ((packetLen shr 11) + 0x80).toByte()
        bytes[4] = (packetLen and 0x7FF shr 3).toByte()
        bytes[5] = ((packetLen and 0x7 shl 5) + 0x1F).toByte()
        bytes[6] = 0xFC.toByte()
        byteBuffer.get(bytes, ADTS_LENGTH, byteBuffer.limit())
        bufferedOutput?.write(bytes)
    }

    override fun onEndOfStream(trackIndex: Int) {
        try {
            bufferedOutput?.close()
        } catch (ignored: Throwable) {
        }
        onFinished()
    }

    override fun addTrack(format: MediaFormat): Int {
        return 0
    }

    companion object {
        private const val ADTS_LENGTH = 7
        private const val BUFFER_SIZE = 8 * 1024
    }
}
