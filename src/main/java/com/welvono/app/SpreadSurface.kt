package com.welvono.app

import android.view.Surface
import kotlinx.coroutines.cancel

class SpreadSurface(val surfaceSpreadOp: VideoSurfaceState) : Surface(surfaceSpreadOp.sourceSurfaceTexture) {
    /**
     * The spread's scope is cancelled first, while this Surface is still unreleased.
     */
    override fun release() {
        surfaceSpreadOp.dispatcher.cancel()
        super.release()
    }
}
