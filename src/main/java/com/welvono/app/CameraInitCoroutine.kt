package com.welvono.app

import com.welvono.features.record.camera.base.BaseCameraFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Once a recorded part's files are complete (the recorder's onFinished), the camera is set up
 * again for the next part: the preview reopens if it was released meanwhile.
 */
class CameraInitCoroutine(private val fragment: BaseCameraFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.resumeCamera()
    }
}
