package com.welvono.app

import android.view.Surface

class SpreadSurface(val surfaceSpreadOp: VideoSurfaceState) : Surface(surfaceSpreadOp.sourceSurfaceTexture) {
    /**
     * q71.g is called first, while this Surface is still unreleased.
     */
    override fun release() {
        q71.g(surfaceSpreadOp.dispatcher)
        super.release()
    }
}
