// Stand-in for the device's microphone (AudioRecord's native capture): a quiet room. Reads give
// silence at the pace a microphone captures it (a blocking read waits until that much sound has
// been recorded since the start), in buffers of 20 ms at the smallest.
package com.welvono.stubs.device;

import android.media.AudioFormat;
import android.media.AudioRecord;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AudioRecord.class)
public class MicrophoneStandIn {
    @RealObject private AudioRecord realRecord;
    private long startedAtNanos;
    private long bytesRead;

    private static int bytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT: return 1;
            case AudioFormat.ENCODING_PCM_FLOAT: return 4;
            default: return 2;
        }
    }

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        return sampleRateInHz / 50 * channelCount * bytesPerSample(audioFormat);
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        startedAtNanos = System.nanoTime();
        bytesRead = 0;
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        long bytesPerSecond = (long) realRecord.getSampleRate() * realRecord.getChannelCount() * bytesPerSample(realRecord.getAudioFormat());
        long capturedAtNanos = startedAtNanos + (bytesRead + sizeInBytes) * 1_000_000_000L / bytesPerSecond;
        long waitNanos = capturedAtNanos - System.nanoTime();
        if (waitNanos > 0) {
            if (!isBlocking) return 0;
            try {
                Thread.sleep(waitNanos / 1_000_000, (int) (waitNanos % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
        Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
        bytesRead += sizeInBytes;
        return sizeInBytes;
    }
}
