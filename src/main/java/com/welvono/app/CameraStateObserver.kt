package com.welvono.app

import com.welvono.features.record.camera.base.BaseCameraFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The camera screen's permission watch: each new set of grants (the first one, then each answer
 * to the permission request) tries to open the camera, which asks for what is still missing.
 */
fun CameraStateObserver(fragment: BaseCameraFragment): suspend CoroutineScope.() -> Unit = {
    fragment.permissionsFlow.collect { fragment.tryOpenCamera() }
}
