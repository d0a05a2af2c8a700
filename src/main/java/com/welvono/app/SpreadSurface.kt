package com.welvono.app

import android.view.Surface
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.cancel

class SpreadSurface(val surfaceSpreadOp: VideoSurfaceState) : Surface(surfaceSpreadOp.sourceSurfaceTexture) {
    /**
     * The spread's scope is cancelled first, while this Surface is still unreleased, and its
     * executor is closed, so its thread ends once the cancelled redraw has finished.
     */
    override fun release() {
        surfaceSpreadOp.dispatcher.cancel()
        (surfaceSpreadOp.dispatcher.coroutineContext[ContinuationInterceptor] as ExecutorCoroutineDispatcher).close()
        super.release()
    }
}
