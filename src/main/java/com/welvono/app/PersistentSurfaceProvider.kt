package com.welvono.app

import android.media.MediaCodec
import android.view.Surface

class PersistentSurfaceProvider(val recorderConfig: VideoRecorder) : Function0<Surface> {
    override fun invoke(): Surface {
        val surface = MediaCodec.createPersistentInputSurface()
        // A codec is configured once with the new surface for the media profile and released right away.
        CodecUtils.createEncoder(recorderConfig.mediaProfile, surface).release()
        // A persistent surface outlives the released codec, so it can be returned and reused.
        return surface
    }
}
