package com.welvono.app

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest

class CameraSessionCallback(private val camera: CameraPreview, private val requestBuilder: CaptureRequest.Builder): CameraCaptureSession.StateCallback() {
    /**
     * Both failure paths report the same code, 4.
     */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        camera.onCameraError(4)
    }

    /**
     * captureSession is stored before the try, so it stays set even when starting the preview
     * fails.
     */
    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        camera.apply {
            // The camera is already closed
            if (cameraDevice == null) return

            // When the session is ready, we start displaying the preview.
            this.captureSession = cameraCaptureSession
            try {
                // Auto focus should be continuous for camera preview.
                requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
                )

                // Finally, we start displaying the camera preview.
                captureRequest = requestBuilder.build()
                // Results are delivered on backgroundHandler; with a null listener, per-frame
                // capture results are not observed.
                captureSession?.setRepeatingRequest(
                    captureRequest,
                    null,
                    backgroundHandler
                )
                // Reached only once the repeating request has been accepted; any exception reports
                // error 4 instead.
                onReady()
            } catch (e: Exception) {
                e.message
                onCameraError(4)
            }
        }
    }
}
