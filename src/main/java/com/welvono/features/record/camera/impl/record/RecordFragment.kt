/*
 * Runs a screen that records video in parts: the shooter toggles recording, and each new part gets
 * an output file opened through the blob manager and handed to the VideoRecorder as a file
 * descriptor. Parts are kept in the view model's selectedItems, and their summed timestamps are
 * checked against threadId and lastItemTimestamp before a part starts and when one stops. The
 * panel callbacks delete, close, proceed or flip the camera, and proceeding turns the selected
 * URIs into a publish route. The binding exists only between onCreateView and onDestroyView, so
 * every view getter can return null.
 */
package com.welvono.features.record.camera.impl.record

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welvono.app.AccessMode
import com.welvono.app.BlobDownloader
import com.welvono.app.CameraLaunchAction
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentRecordBinding
import com.welvono.app.MainNavigator
import com.welvono.app.NetworkFetcher
import com.welvono.app.OutputFileFactory
import com.welvono.app.OutputFileHolder
import com.welvono.app.ParcelFileDataSource
import com.welvono.app.PostComposerViewModel
import com.welvono.app.R
import com.welvono.app.RecordFragmentInjector
import com.welvono.app.VideoRecorder
import com.welvono.features.record.camera.base.BaseCameraFragment
import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanel
import com.welvono.features.record.camera.impl.record.trackbar.RecordTrackPanel
import com.welvono.platform.strings.R as CoreUiRes
import com.welvono.platform.xcore.safeClose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class RecordFragment : BaseCameraFragment(), CameraRecordPanel.ClickListener {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var mainNavigator: MainNavigator
    lateinit var blobManager: BlobDownloader

    private var binding: FragmentRecordBinding? = null
    /**
     * This is the file source of the part being recorded. It stays open until stopRecording or the
     * next attachBlob closes it.
     */
    private var activeBlob: ParcelFileDataSource? = null

    override val viewModel: PostComposerViewModel by viewModels { viewModelFactory }

    open fun getPickVideoButton(): ImageButton? {
        return binding?.pickVideoButton
    }

    open fun getPreviewView2(): TextureView? {
        return binding?.preview
    }

    open fun getRecordPanel(): CameraRecordPanel? {
        return binding?.recordPanel
    }

    open fun getTrackPanel(): RecordTrackPanel? {
        return binding?.trackPanel
    }

    /**
     * Closes any leftover source first, then fetches the new one in W mode and starts the recorder
     * on its descriptor. recordingSession is cast to VideoRecorder, the type createRecorder
     * returns. The blob is stored only after startRecording returns, so a failure leaves
     * activeBlob null. Callers run this on the IO dispatcher.
     */
    private suspend fun attachBlob(uriString: String) {
        activeBlob?.safeClose()
        activeBlob = null

        val blob = blobManager.fetchBlob(uriString, AccessMode.W)
        (recordingSession as VideoRecorder).startRecording(blob.getFileDescriptor())
        activeBlob = blob
    }

    override fun onShooterClick() {
        // The picker button stays hidden until onDeleteClick empties the selected URIs.
        toggleRecording()
        getPickVideoButton()?.visibility = View.INVISIBLE
    }

    override fun onDeleteClick() {
        // Only the latest part is removed; its file is deleted and the selection state is
        // refreshed. An empty list does nothing.
        viewModel.selectedItems.removeLastOrNull()?.let {
            it.outputFile.value.delete()
            viewModel.updateSelectionState()
        }
        if (viewModel.selectedUris.isEmpty()) {
            getPickVideoButton()?.visibility = View.VISIBLE
        }
    }

    override fun onCloseClick() {
        stopRecording()
        quit()
    }

    override fun onProceedClick() {
        // lifecycleScope dispatches on Main.immediate, so on the main thread the URIs are read and
        // the route built before clearUris on the next line runs.
        lifecycleScope.launch {
            val urisString = viewModel.selectedUris.map { it.toString() }
            val route = viewModel.createPost(requireArguments(), emptyList(), urisString)
            mainNavigator.openPublish(route)
        }
        viewModel.clearUris()
    }

    override fun onToggleFacingClick() {
        toggleCameraFacing()
    }

    override fun applyWindowInsets(insets: WindowInsetsCompat, initialPadding: Rect) {
        // The track panel clears the status bar at the top, and the record panel clears the
        // navigation bar at the bottom. Both also keep the side insets.
        getTrackPanel()?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val innerValue = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            leftMargin = innerValue.left
            topMargin = innerValue.top
            rightMargin = innerValue.right
        }
        getRecordPanel()?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val innerValue = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            leftMargin = innerValue.left
            bottomMargin = innerValue.bottom
            rightMargin = innerValue.right
        }
    }

    override fun createRecorder(onFinished: CameraLaunchAction): VideoRecorder {
        return VideoRecorder(requireContext(), cameraType, onFinished)
    }

    override val previewView: TextureView get() {
        // Throws if it is read while no binding exists, that is before onCreateView or after
        // onDestroyView.
        return getPreviewView2()!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything touches viewModel, because its lazy delegate needs
        // viewModelFactory.
        ComponentLocator.getComponent(this, RecordFragmentInjector::class.java).inject(this)
        requireActivity().window.navigationBarColor =
            resources.getColor(com.welvono.platform.uikit.R.color.chipz_figma_background, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_record, container, false)
        binding = FragmentRecordBinding.bind(view)

        getRecordPanel()?.clickListeners = this

        with(viewModel) {
            // lastItemTimestamp holds the minimum part duration and threadId the maximum total.
            // startRecording and stopRecording compare against both.
            lastItemTimestamp = requireContext().getMinDurationMs()
            threadId = requireContext().getMaxDurationMs()
            getTrackPanel()?.setStateSource(selectionStateFlow)
            getRecordPanel()?.setStateSource(selectionStateFlow)
        }
        getPickVideoButton()?.setOnClickListener {
            lifecycleScope.launch {
                pickVideoCoroutine(this@RecordFragment, this)
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback disables itself during navigation, so the dispatcher cannot
                    // re-enter it, and enables itself again afterwards.
                    isEnabled = false
                    viewModel.threadSubjectUseCase.clear()
                    NetworkFetcher.navigateBack(this@RecordFragment)
                    isEnabled = true
                }
            },
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun handleNavigationRoute(uris: List<Uri>) {
        val urisString = uris.map { it.toString() }
        val route = viewModel.createPost(requireArguments(), emptyList(), urisString)
        mainNavigator.openPublish(route)
        viewModel.clearUris()
    }

    override fun onRecordStep(step: Long) {
        // A false result means the recorded time no longer fits, so recording is toggled off.
        val isFit = viewModel.setItemIdAndCheck(step)
        if (!isFit) {
            toggleRecording()
        }
    }

    override fun startRecording() {
        // Without permissions, the start is deferred through startPending while the camera is
        // opened, and no part is created.
        if (!allPermissionsGranted(permissionStates)) {
            startPending = true
            tryOpenCamera()
            return
        }

        // A new part is only added while the remaining duration still fits a minimal part
        val part = viewModel.run {
            // For example, with a maximum of 60000, a minimum of 3000 and parts summing to 50000,
            // the remainder is 10000 and a part is added. At 58000 the remainder is 2000, so the
            // result is null and the toast is shown.
            val isExpanded = (threadId - selectedItems.sumOf { it.timestamp }) >= lastItemTimestamp
            if (isExpanded) OutputFileHolder(OutputFileFactory(this)).also {
                selectedItems.add(it)
            }
            else null
        }

        if (part === null) {
            Toast.makeText(
                requireContext(),
                CoreUiRes.string.camera_max_duration,
                Toast.LENGTH_SHORT,
            )
                .show()
            return
        }

        // The file is opened off the main thread. The base recording and the panel start only
        // after the descriptor is attached.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                attachBlob(part.outputFileLazy.value.toString())
            }
            super.startRecording()
            getRecordPanel()?.startRecording()
        }
    }

    override fun stopRecording() {
        // Repeated stops do nothing once recording has ended.
        if (!recording) return

        super.stopRecording()
        getRecordPanel()?.stopRecording()

        val item = viewModel.selectedItems.lastOrNull()
        item?.run {
            // Parts shorter than the minimum duration are dropped
            if (timestamp < viewModel.lastItemTimestamp) {
                // Only a part not yet marked started is dropped: its file is deleted and the state
                // is refreshed.
                viewModel.selectedItems.lastOrNull()?.let {
                    if (!it.started) {
                        viewModel.selectedItems.removeLastOrNull()?.let { removed ->
                            removed.outputFile.value.delete()
                            viewModel.updateSelectionState()
                        }
                    }
                }
            } else {
                // A part long enough to keep is marked started exactly once. Marking it twice
                // throws IllegalStateException.
                check(!started) { "Part is already complete" }
                started = true
                viewModel.updateSelectionState()
            }
        }

        // The descriptor is released after every stop, whether the part was kept or dropped.
        activeBlob?.safeClose()
        activeBlob = null
    }
}
