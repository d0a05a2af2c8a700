/*
 * Opens a Camera2 device once the TextureView has a surface, picks a lens and a preview size, and
 * sends every camera frame into a GlPreviewSurface renderer that feeds both the on-screen preview
 * and an encoder surface. Control runs openWhenReady → openCamera → chooseCamera, then
 * CameraManager.openCamera with stateCallback on the background handler. onOpened builds the
 * surfaces and a session, and CaptureSessionCallback.onConfigured starts the repeating request and
 * posts onReady to the main thread. The cameraOpening flag and the nullable
 * cameraDevice/captureSession fields are the shared state that lets releaseResources cancel an
 * open that is still in flight. Subclasses supply the recording state, the encoder surface and the
 * lifecycle hooks.
 */
package com.welvono.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Build
import android.os.Handler
import android.util.Size
import android.view.Display
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.welvono.platform.stdlib.executor
import com.welvono.platform.stdlib.looper
import java.io.Closeable
import java.util.Collections
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.abs
import kotlin.math.sign

/**
 * Subclasses must return a non-null surface from createRecordSurface by the time the camera opens,
 * because onOpened unwraps it with !! and any failure there is reported as onCameraError(4).
 */
@Suppress("MemberVisibilityCanBePrivate", "UNUSED")
abstract class CameraPreview(
    protected val context: Context,
    protected val mediaProfile: MediaProfile,
    protected val previewTextureView: TextureView,
) : Closeable {
    //-----------------------------------------------------------------------------
    val renderer = GlPreviewSurface(::isRecording)

    //-----------------------------------------------------------------------------
    protected var sensorOrientation = 0
    /**
     * Set only when chooseCamera succeeds, and openCamera reads it only after that call returned
     * true.
     */
    protected lateinit var cameraId: String
    /**
     * This is the preferred lens, but chooseCamera overwrites it with the facing of the camera it
     * actually picks, so it becomes false when only back cameras exist.
     */
    var frontFacing = true
    protected var cameraDevice: CameraDevice? = null
    /**
     * Becomes true in onOpened and false again after releaseResources, onDisconnected or onError.
     */
    val opened: Boolean get() = cameraDevice != null
    protected var captureSession: CameraCaptureSession? = null
    protected var captureRequest: CaptureRequest? = null
    /**
     * Set just before CameraManager.openCamera and cleared on failure or release, so repeat open
     * calls are ignored and a device that arrives after a release is closed at once.
     */
    protected var cameraOpening = false
    protected lateinit var previewSize: Size

    /**
     * previewSurface wraps the TextureView's SurfaceTexture, recordSurface comes from the
     * subclass, and captureSurface is the renderer's input surface, which is the only target the
     * camera writes to.
     */
    protected var previewSurface: Surface? = null
    protected var recordSurface: Surface? = null
    protected var captureSurface: Surface? = null

    //-----------------------------------------------------------------------------
    protected open fun onSurfaceSizeChanged() {
    }

    /**
     * Called on the background handler thread after cameraDevice is set and before the session is
     * built.
     */
    protected open fun onCameraOpened() {
    }

    /**
     * The reason is a CameraAccessException reason, a CameraDevice.StateCallback error code, or 4
     * for local failures, and it may arrive on the caller, camera-handler or executor thread.
     */
    protected open fun onCameraError(reason: Int) {
    }

    protected open fun onReady() {
    }

    /**
     * Passed to the renderer as a function reference, so it is queried later rather than captured
     * once.
     */
    protected abstract fun isRecording(): Boolean

    protected abstract fun createRecordSurface(): Surface?

    //-----------------------------------------------------------------------------
    private val defaultDisplay: Display
        get() = when {
            // From API 30 the context's own display is used, while older releases use the
            // WindowManager default display; the trailing !! throws if either is null.
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> context.display
            else -> ContextCompat.getSystemService(context, WindowManager::class.java)!!.defaultDisplay
        }!!

    private val screenSize: Size
        get() {
            // On API 30 and later this gives the current window bounds, and on older releases the
            // display size, in both cases in the current orientation.
            val (x, y) = when {
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> ContextCompat.getSystemService(context, WindowManager::class.java)!!
                    .currentWindowMetrics.let { metrics ->
                        metrics.bounds.width() to metrics.bounds.height()
                    }

                else -> Point().also { defaultDisplay.getSize(it) }.let { it.x to it.y }
            }
            return Size(x, y)
        }

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        if (cameraOpening) {
            return
        }
        // If no usable camera is found, the error is reported without contacting CameraManager.
        if (!chooseCamera(width, height, false)) {
            onCameraError(4)
            return
        }
        // Runs after chooseCamera has updated previewSize and sensorOrientation, so the subclass
        // sees the new values.
        onSurfaceSizeChanged()
        val cameraManager = ContextCompat.getSystemService(context, CameraManager::class.java)!!
        try {
            // Must be set before the request, because onOpened rejects any device that arrives
            // while the flag is false.
            cameraOpening = true
            cameraManager.openCamera(cameraId, stateCallback, backgroundHandler)
        } catch (cae: CameraAccessException) {
            cae.message
            cameraOpening = false
            onCameraError(cae.reason)
        } catch (ex: Exception) {
            ex.message
            cameraOpening = false
            onCameraError(4)
        }
    }

    /**
     * Does nothing while a device is open. If the texture is already available it opens now, and
     * in every case it installs a listener so later availability and size changes are handled.
     */
    fun openWhenReady() {
        if (cameraDevice != null) {
            return
        }
        if (previewTextureView.isAvailable) {
            openCamera(previewTextureView.width, previewTextureView.height)
        }
        previewTextureView.surfaceTextureListener = object : SurfaceTextureListenerWrapper(previewTextureView) {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                super.onSurfaceTextureAvailable(surface, width, height)
                openCamera(width, height)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                super.onSurfaceTextureSizeChanged(surface, width, height)
                onSurfaceSizeChanged()
            }
        }
    }

    /**
     * Clears cameraOpening first so that a pending onOpened closes its device, then closes the
     * session before the device, and only afterwards tears down the renderer's EGL and texture
     * surfaces.
     */
    fun releaseResources() {
        cameraOpening = false
        runCatching { captureSession?.close() }
        captureSession = null
        runCatching { cameraDevice?.close() }
        cameraDevice = null
        renderer.previewSurface?.release()
        renderer.previewSurface = null
        renderer.encoderEglSurface?.let { renderer.destroySurface(it) }
        renderer.encoderEglSurface = null
        renderer.glRenderer.surfaceTexture?.release()
        renderer.glRenderer.surfaceTexture = null
        renderer.previewEglSurface?.let { renderer.destroySurface(it) }
        renderer.previewEglSurface = null
        renderer.spreadSurface?.release()
        renderer.spreadSurface = null
        previewSurface?.release()
        previewSurface = null
        captureSurface?.release()
    }

    @Suppress("UNCHECKED_CAST")
    private fun chooseCamera(width: Int, height: Int, switchCamera: Boolean): Boolean {
        val cameraManager = ContextCompat.getSystemService(context, CameraManager::class.java)!!
        return try {
            for (cameraId in cameraManager.cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val useFace = (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                        == CameraCharacteristics.LENS_FACING_FRONT)
                if (switchCamera || frontFacing == useFace) {
                    frontFacing = useFace
                    val map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    if (map != null) {
                        val displayRotation = defaultDisplay.rotation
                        // If the sensor orientation is missing, 270 is assumed.
                        sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 270
                        // Example: at display rotation 0 with a sensor at 90, swapped is true, so
                        // a 1080x1920 view is matched as 1920x1080 in sensor space.
                        val swappedDimensions = when (displayRotation) {
                            Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
                            Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
                            else -> false
                        }
                        val rotatedWidth = if (swappedDimensions) height else width
                        val rotatedHeight = if (swappedDimensions) width else height
                        val screenSize = screenSize
                        // Caps the size in sensor orientation at 1920x1080; for example, a swapped
                        // 1080x2400 screen gives a maximum width of 2400 capped to 1920 and a
                        // maximum height of 1080.
                        val maxPreviewWidth = (if (swappedDimensions) screenSize.height else screenSize.width).let { if (it > 1920) 1920 else it }
                        val maxPreviewHeight = (if (swappedDimensions) screenSize.width else screenSize.height).let { if (it > 1080) 1080 else it }
                        previewSize = SizeSelector.chooseOptimalSize(
                            map.getOutputSizes(SurfaceTexture::class.java),
                            rotatedWidth,
                            rotatedHeight,
                            maxPreviewWidth,
                            maxPreviewHeight,
                        )
                        // The qualifier picks the field over the loop variable of the same name.
                        this.cameraId = cameraId
                        return true
                    }
                }
            }
            if (!switchCamera) chooseCamera(width, height, true) else false
        } catch (ex: Exception) {
            ex.message
            false
        }
    }

    /**
     * stateCallback and the repeating request's results run on this handler, and the session
     * callbacks run on the executor built from the same looper.
     */
    private val backgroundHandler = Handler(looper("Camera"))
    private val executor: ScheduledExecutorService = backgroundHandler.looper.executor()
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            // The device arrived after a release or a failed open, so it is closed and discarded.
            if (!cameraOpening) {
                camera.close()
                return
            }
            cameraDevice = camera
            this@CameraPreview.onCameraOpened()
            // Re-read because the hook may have cleared cameraDevice.
            val device = cameraDevice ?: return
            try {
                var request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
                val configs = mutableListOf<OutputConfiguration>()
                // Becomes null if the texture is gone; the !! below then throws and the catch
                // reports error 4.
                previewSurface = previewTextureView.surfaceTexture?.let { Surface(it) }
                recordSurface = createRecordSurface()
                // The media profile size is passed with its width and height swapped.
                val renderSurface = renderer.createRecordingSurface(
                    preview = previewSurface!!,
                    encoder = recordSurface!!,
                    previewSize = Size(previewTextureView.width, previewTextureView.height),
                    cameraSize = previewSize,
                    mediaProfileSize = mediaProfile.video.size.let { Size(it.height, it.width) },
                    cameraOrientation = sensorOrientation,
                )
                // The camera has a single output, the renderer's surface, and the renderer draws
                // each frame onward to the preview and encoder surfaces.
                configs.add(OutputConfiguration(renderSurface))
                request.addTarget(renderSurface)
                captureSurface = renderSurface
                // The builder goes to the session callback so that onConfigured can set controls
                // and start the repeating request.
                device.createCaptureSession(SessionConfiguration(SessionConfiguration.SESSION_REGULAR, configs, executor, CaptureSessionCallback(request)))
            } catch (ex: Exception) {
                ex.message
                onCameraError(4)
            }
        }

        // Only the device is cleared here, while captureSession keeps its reference until
        // releaseResources runs.
        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            // Reuses the disconnect cleanup and then forwards the device error code.
            onDisconnected(camera)
            onCameraError(error)
        }
    }

    //-----------------------------------------------------------------------------
    override fun close() {
        // Besides releasing the camera, it drops queued handler work and shuts down the executor,
        // so the instance is not meant to be reopened afterwards.
        releaseResources()
        captureSurface?.release()
        backgroundHandler.removeCallbacksAndMessages(null)
        executor.shutdown()
    }

    //-----------------------------------------------------------------------------
    private object SizeSelector {
        /**
         * Orders sizes by area first and breaks ties by distance from the target aspect ratio.
         * needsSmallest flips the tie-break so that max, like min, picks the closer ratio.
         */
        private class SizeComparator(private val targetRatio: Float, private val needsSmallest: Boolean) : Comparator<Size> {
            override fun compare(lhs: Size, rhs: Size): Int =
                (lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height).toInt().takeIf { it != 0 } ?: run {
                    val r = abs(targetRatio - lhs.width.toFloat() / lhs.height) -
                            abs(targetRatio - rhs.width.toFloat() / rhs.height)
                    if (needsSmallest) -r.sign.toInt() else r.sign.toInt()
                }
        }

        /**
         * Keeps sizes within the maximum bounds and returns the smallest one that covers the view,
         * else the largest one that does not, else the first choice without checking bounds. For
         * example, with a 2000x1100 view and choices 1920x1080 and 1280x720, nothing covers the
         * view, so 1920x1080 wins.
         */
        fun chooseOptimalSize(choices: Array<Size>, textureViewWidth: Int, textureViewHeight: Int, maxWidth: Int, maxHeight: Int): Size {
            val bigEnough = ArrayList<Size>()
            val notBigEnough = ArrayList<Size>()
            val ratio = textureViewWidth.toFloat() / textureViewHeight
            for (option in choices) {
                if (option.width <= maxWidth && option.height <= maxHeight) when {
                    option.width >= textureViewWidth && option.height >= textureViewHeight -> bigEnough += option
                    else -> notBigEnough += option
                }
            }
            return when {
                bigEnough.isNotEmpty() -> Collections.min(bigEnough, SizeComparator(ratio, false))
                notBigEnough.isNotEmpty() -> Collections.max(notBigEnough, SizeComparator(ratio, true))
                else -> choices.first()
            }.let { size ->
                var width = size.width
                var height = size.height
                // Odd dimensions are rounded down to even, so 1081 becomes 1080.
                if ((width and 1) == 1) width--
                if ((height and 1) == 1) height--
                if (width != size.width || height != size.height) Size(width, height) else size
            }
        }
    }

    //-----------------------------------------------------------------------------
    private inner class CaptureSessionCallback(private val request: CaptureRequest.Builder) :
        CameraCaptureSession.StateCallback() {
        /**
         * If the device was released while the session was being configured, the session is
         * ignored and not stored.
         */
        override fun onConfigured(session: CameraCaptureSession) {
            if (cameraDevice == null) {
                return
            }
            captureSession = session
            try {
                // Auto control mode lets the device run its own exposure, focus and white balance.
                request.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
                // Repeats with no capture callback, so the handler receives no per-frame results.
                session.setRepeatingRequest(request.build(), null, backgroundHandler)
                // onReady runs on the main thread's executor, not on the camera looper.
                ContextCompat.getMainExecutor(context).execute(::onReady)
            } catch (ex: Exception) {
                ex.message
                onCameraError(4)
            }
        }

        /**
         * A failed session is not stored and is reported with the same local code 4.
         */
        override fun onConfigureFailed(session: CameraCaptureSession) {
            onCameraError(4)
        }
    }
//-----------------------------------------------------------------------------
}
