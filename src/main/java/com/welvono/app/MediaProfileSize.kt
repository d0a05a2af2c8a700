/*
 * Sets size once at construction to bytes per sample times channel count, e.g. 2 × 2 = 4.
 */
package com.welvono.app

class MediaProfileSize(
    val mediaProfile: MediaProfile
) {
    var size = 0

    init {
        with(mediaProfile.audio) {
            size = AudioEncodings.bytesPerSample(encoding) * channelCount
        }
    }
}
