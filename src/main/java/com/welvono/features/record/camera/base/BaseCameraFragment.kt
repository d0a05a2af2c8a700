/*
 * Base fragment for camera recording that joins runtime permissions, a camera preview helper and a
 * subclass-built VideoRecorder session. onViewCreated seeds the permission map and flow, wires the
 * loading dialog, navigation messages, insets and back handling. tryOpenCamera either asks for
 * permissions or marks the camera ready and opens it through CameraHelper, whose callbacks build
 * the recorder on open and run a deferred start once ready. startRecording and stopRecording share
 * the recording and startPending flags with those callbacks. onPause, onStop and onDestroyView
 * release recording, camera, renderer and dialog in that order.
 */
package com.welvono.features.record.camera.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.welvono.app.CameraInsetsListener
import com.welvono.app.CameraLaunchAction
import com.welvono.app.CameraPreview
import com.welvono.app.CameraStateObserver
import com.welvono.app.CommonUtils
import com.welvono.app.Logger
import com.welvono.app.MediaProfile
import com.welvono.app.R
import com.welvono.app.StatefulViewModel
import com.welvono.app.VideoRecorder
import androidx.core.view.WindowInsetsCompat
import com.welvono.app.closeFragment
import com.welvono.platform.players.VideoMatrix
import com.welvono.platform.uikit.ProgressDialog
import com.welvono.platform.uikit.extension.doOnApplyWindowInsets
import com.welvono.platform.xcore.measure
import com.welvono.platform.xcore.unsafeLazy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File

abstract class BaseCameraFragment : Fragment() {
    abstract val previewView: TextureView

    /**
     * Profile whose video size drives the preview transform and which is passed to CameraHelper.
     */
    protected val cameraType = MediaProfile.CAMERA
    /**
     * Replaced on every camera open by onCameraOpened and cleared only in onDestroyView; null
     * means no recording can start yet.
     */
    protected var recordingSession: VideoRecorder? = null

    abstract fun createRecorder(
        cameraAction: CameraLaunchAction,
    ): VideoRecorder

    /**
     * Live permission map, mutated in place; permissionsFlow only ever receives copies of it.
     */
    val permissionStates = hashMapOf<String, Boolean>()
    /**
     * Holds snapshots made with toMap, so later writes to permissionStates never change a value
     * already emitted.
     */
    val permissionsFlow = MutableStateFlow(emptyMap<String, Boolean>())

    /**
     * True while a start request waits for permissions, a session or the ready callback.
     */
    var startPending = false
    private var recordStartTime = 0L
    var recording = false

    /**
     * The enabled flag is read from recording once, at construction, when it is still false.
     */
    val backPressedCallback = object : OnBackPressedCallback(recording) {
        override fun handleOnBackPressed() {
            Logger.tag(javaClass.simpleName)
            Logger.debug("backPressedCallback")

            // Back presses are swallowed while the view model reports loading.
            if (viewModel.loading.value) return

            if (recording) stopRecording()
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("updatePermissionsFlow")
        permissionStates.putAll(permissions)
        // Example: a result of CAMERA true and RECORD_AUDIO false leaves the flow unchanged and
        // drops the pending start.
        if (allPermissionsGranted(permissions)) {
            permissionsFlow.value = permissionStates.toMap()
        } else {
            startPending = false
        }
    }

    private var progressDialog: Dialog? = null
    private var cameraReady: Boolean = false
    private var cameraOpening: Boolean = false

    /**
     * Computed on first read only: any old file is deleted and an empty one created, and later
     * reads return the same Uri without touching the file.
     */
    protected val outputFileUri: Uri by unsafeLazy {
        File(requireContext().cacheDir, "output_record_file.mp4").run {
            delete()
            createNewFile()

            Uri.fromFile(this)
        }
    }

    private var cameraHelper: CameraHelper? = null

    /**
     * Builds the helper once and caches it; needs an attached context and an existing previewView.
     */
    fun ensureCameraHelper(): CameraPreview {
        return cameraHelper ?: CameraHelper(
            requireContext(),
            cameraType,
            previewView,
        ).apply {
            cameraHelper = this
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's recording, recordingSession, cameraReady
     * and startPending directly.
     */
    inner class CameraHelper(
        context: Context,
        type: MediaProfile,
        textureView: TextureView,
    ) : CameraPreview(
            context,
            type,
            textureView
    ) {
        override fun isRecording(): Boolean {
            return recording
        }

        /**
         * Reading value creates the session's surface if it was not made yet; returns null while
         * no session exists.
         */
        override fun createRecordSurface(): Surface? {
            return recordingSession?.surface?.value
        }

        override fun onCameraError(error: Int) {
            Logger.tag(javaClass.simpleName)
            Logger.debug("onCameraOpenError, error = ${error}")
            quit()
        }

        /**
         * Each open builds a fresh session, which onReady needs to be non-null before it can run a
         * pending start.
         */
        override fun onCameraOpened() {
            Logger.tag(javaClass.simpleName)
            Logger.debug("onCameraOpened")
            Logger.tag(this@BaseCameraFragment.javaClass.simpleName)
            Logger.debug("initMediaRecorder")
            recordingSession = createRecorder(
                    CameraLaunchAction(this@BaseCameraFragment)
            )
        }

        override fun onReady() {
            Logger.tag(javaClass.simpleName)
            Logger.debug("onCameraRun")
            // State changes run on the fragment's lifecycle scope, keeping them on the main thread
            // with the other flag updates.
            lifecycleScope.launch {
                cameraReady = true
                if (startPending && recordingSession != null) {
                    startPending = false
                    startRecording()
                }
            }
        }

        override fun onSurfaceSizeChanged() {
            Logger.tag(javaClass.simpleName)
            Logger.debug("applyPreviewTransformation")
            previewView.run {
                // Rebuilds the transform from the view's current size and matrix, handing the
                // result back through setTransform.
                VideoMatrix(width, height, matrix, ::setTransform).apply {
                    video(
                            width = cameraType.video.size.width,
                            height = cameraType.video.size.height,
                    )
                    view(
                            width = this@run.width,
                            height = this@run.height,
                    )
                }
            }
        }
    }

    open val viewModel: StatefulViewModel by viewModels()

    open fun onRecordStep(
        elapsedTime: Long,
    ) {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("onRecordStep")
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("onViewCreated")

        progressDialog = ProgressDialog.getNonCancelableProgressDialog(requireContext())

        viewLifecycleOwner.lifecycleScope.launch {
            // Each loading value shows or cancels the single non-cancelable dialog made above.
            viewModel.loading.collect {
                progressDialog?.run { if (it) show() else cancel() }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest plus the 500 ms delay means a newer message arriving within that
            // window cancels the older one; only the last non-null route is handled.
            viewModel.message.collectLatest { route ->
                delay(500)

                if (route != null) handleNavigationRoute(route)
            }
        }

        Logger.tag(javaClass.simpleName)
        Logger.debug("applyWindowInsetsInternal")
        this.view?.doOnApplyWindowInsets(CameraInsetsListener(this@BaseCameraFragment))

        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("initPermissionsFlow")
        // A permission counts as granted only when checkSelfPermission returns PERMISSION_GRANTED.
        permissionStates[Manifest.permission.CAMERA] =
                requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        permissionStates[Manifest.permission.RECORD_AUDIO] =
                requireContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        permissionsFlow.value = permissionStates.toMap()

        lifecycleScope.run {
            launchWhenCreated(CameraStateObserver(this@BaseCameraFragment))
        }

        // Added without a lifecycle owner, so it stays registered until remove() is called in
        // handleNavigationRoute or onDestroyView.
        requireActivity().onBackPressedDispatcher.run {
            addCallback(backPressedCallback)
        }
    }

    open fun applyWindowInsets(
        insets: WindowInsetsCompat,
        initialPadding: Rect,
    ) {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("applyWindowInsets")
    }

    open fun handleNavigationRoute(
        uriList: List<Uri>,
    ) {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("handleNavigationRoute")
        // Removed first so the following onBackPressed reaches the activity instead of this
        // callback.
        backPressedCallback.remove()
        requireActivity().onBackPressed()
    }

    fun quit() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("quit")
        // Posted to the lifecycle scope; the activity check skips closing once the fragment is
        // detached.
        lifecycleScope.launch {
            if (activity != null) {
                closeFragment()
            }
        }
    }

    fun resumeCamera() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("resumeCamera")
        // Does nothing until tryOpenCamera or onReady has set cameraReady, which only
        // onDestroyView clears.
        if (cameraReady) {
            ensureCameraHelper().openWhenReady()
        }
    }

    fun pauseCamera() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("pauseCamera")
        if (cameraReady) {
            ensureCameraHelper().releaseResources()
        }
    }

    final override fun onStop() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("onStop")
        super.onStop()

        // Clearing cameraOpening lets the next tryOpenCamera open the camera again after the
        // fragment restarts.
        ensureCameraHelper().close()
        cameraOpening = false
    }

    override fun onResume() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("onResume")
        super.onResume()
        resumeCamera()
    }

    final override fun onPause() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("onPause")
        super.onPause()
        // Recording is stopped before the camera releases its resources.
        stopRecording()
        pauseCamera()
    }

    override fun onDestroyView() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("onDestroyView")
        Logger.tag(javaClass.simpleName)
        Logger.debug("stopCamera")
        stopRecording()
        pauseCamera()
        // Recording and camera are stopped first, then the helper and its renderer, then the
        // encoder surface and recorder, and the dialog last.
        cameraReady = false
        backPressedCallback.remove()
        cameraOpening = false

        cameraHelper?.close()
        cameraHelper?.renderer?.glRenderer?.release()
        cameraHelper = null

        recordingSession?.surface?.value?.release()
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("releaseEncoder")
        recordingSession?.run {
            if (surface.isInitialized()) surface.value.release()
            recorder?.stop()
            recorder = null
        }
        recordingSession = null

        progressDialog?.dismiss()
        progressDialog = null

        super.onDestroyView()
    }

    fun toggleCameraFacing() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("toggleCameraFacing")
        // Ignored while recording and when the camera is not open; otherwise the camera is
        // released, flipped and reopened.
        if (!recording) {
            val helper = ensureCameraHelper()
            if (helper.opened) {
                helper.releaseResources()
                helper.frontFacing = !helper.frontFacing
                helper.openWhenReady()
            }
        }
    }

    open fun startRecording() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("startRecording")
        // startPending is set when a permission is missing or no recording session exists yet. It
        // stays true until a later tryOpenCamera or camera ready callback starts the recording,
        // or a denial clears it.
        startPending = !allPermissionsGranted(permissionStates) || recordingSession == null
        // If the open proceeds and startPending is still true, tryOpenCamera calls back into this
        // method; the second pass finds cameraOpening set, so it cannot recurse further.
        tryOpenCamera()
        if (startPending) return

        recording = true
        recordingSession?.run {
            // The session exists here. A null recorder throws IllegalStateException.
            recorder?.startRecording2() ?: error("asyncRecorder is null")
        }
        // Example: with start at 10000 ms, the loop's third tick passes about 40 ms to
        // onRecordStep.
        recordStartTime = SystemClock.elapsedRealtime()

        lifecycleScope.launch {
            // Runs about every 20 ms until stopRecording clears recording or the fragment's
            // lifecycle scope is cancelled.
            while (recording) {
                onRecordStep(SystemClock.elapsedRealtime() - recordStartTime)
                delay(20)
            }
        }
    }

    open fun stopRecording() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("stopRecording")
        if (recording) {
            // Cleared first so the step loop exits on its next check.
            recording = false
            recordingSession?.run {
                // A session without a recorder throws IllegalStateException.
                recorder?.stopRecording() ?: error("asyncRecorder is null")
            }
        }
    }

    fun toggleRecording() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("toggleRecording")
        if (recording) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    fun tryOpenCamera() {
        CommonUtils.logFragmentName(this, Logger)
        Logger.debug("tryOpenCamera")
        if (cameraOpening) return

        // A missing key counts as not granted, unlike allPermissionsGranted, which treats an empty
        // map as granted.
        val cameraGranted = permissionStates[Manifest.permission.CAMERA] == true
        val audioGranted = permissionStates[Manifest.permission.RECORD_AUDIO] == true

        if (!cameraGranted || !audioGranted) {
            CommonUtils.logFragmentName(this, Logger)
            Logger.debug("requestCameraPermissions")
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                )
            )
            return
        }

        // Set before measuring so repeated calls return early until onStop or onDestroyView clears
        // it.
        cameraOpening = true

        previewView.measure { width, height ->
            if (!isAdded) return@measure

            CommonUtils.logFragmentName(this, Logger)
            Logger.debug("startCamera")

            // Set before resumeCamera so its cameraReady guard lets the open through.
            cameraReady = true

            resumeCamera()
        }

        if (startPending) {
            startPending = false
            startRecording()
        }
    }

    companion object {
        /**
         * Read from integer resources and widened to Long milliseconds.
         */
        fun Context.getMaxDurationMs() = resources.getInteger(R.integer.camera_record_max_duration_ms).toLong()

        fun Context.getMinDurationMs() = resources.getInteger(R.integer.camera_record_min_duration_ms).toLong()

        fun allPermissionsGranted(granted: Map<String, Boolean>): Boolean {
            // On API 29 and later, exactly two granted entries are enough. Example: CAMERA true
            // and RECORD_AUDIO true returns true; CAMERA true alone falls through to the all-true
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (granted.filter { it.value }.size == 2) return true
            }
            // An empty map counts as granted; otherwise every entry must be true.
            return granted.isEmpty() || granted.all { it.value }
        }
    }
}
