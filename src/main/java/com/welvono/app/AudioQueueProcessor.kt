/*
 * Passes audio through with the same format and bytes, first handing a read-only view of each
 * non-empty input buffer to the listener.
 */
package com.welvono.app

import com.google.android.exoplayer2.audio.AudioProcessor.AudioFormat
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import java.nio.ByteBuffer

class AudioQueueProcessor(
    audioQueueInputListener: BufferConsumer
) : BaseAudioProcessor() {
    private val audioQueueInputListener: BufferConsumer = audioQueueInputListener

    override fun onConfigure(inputAudioFormat: AudioFormat): AudioFormat {
        return AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, inputAudioFormat.encoding)
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val remaining = inputBuffer.remaining()
        if (remaining == 0) {
            return
        }
        // The view has its own position, so listener reads don't move inputBuffer before the copy
        // below consumes it.
        audioQueueInputListener.onByteBuffer(inputBuffer.asReadOnlyBuffer())
        val byteBuffer = replaceOutputBuffer(remaining)
        byteBuffer.put(inputBuffer).flip()
    }
}
