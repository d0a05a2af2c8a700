/*
 * Runs the recording screen in a mode where a partner video, named by the "source" argument, plays
 * beside the camera preview. RecordFragment's flow is reused through the overridden getters, which
 * supply this binding's preview, pick button and record panel but no track panel. Starting a
 * recording rewinds the partner playback, stopping pauses it and hands its position to the view
 * model, and delete seeks it to the sum of the selection markers. Proceeding or a navigation route
 * ends in submitVideos. The binding and the bound entry live from onCreateView to onDestroyView.
 */
package com.welvono.features.record.camera.impl.flip

import android.annotation.SuppressLint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.lifecycleScope
import com.welvono.app.ChipzSource
import com.welvono.app.ComponentLocator
import com.welvono.app.EntryCacheReader
import com.welvono.app.FragmentFlipBinding
import com.welvono.app.Logger2
import com.welvono.app.PlaybackSource
import com.welvono.app.PlaybackProgressTracker
import com.welvono.app.RecordFragmentInjector
import androidx.core.view.WindowInsetsCompat
import com.welvono.features.record.camera.base.BaseCameraFragment
import com.welvono.features.record.camera.impl.record.RecordFragment
import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanel
import com.welvono.features.record.camera.impl.record.trackbar.RecordTrackPanel
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.xcore.unsafeLazy
import kotlinx.coroutines.launch

internal class FlipFragment : RecordFragment() {

    /**
     * Read once on first access; it is null when the argument is missing, which makes
     * onViewCreated quit.
     */
    private val sourceLazy = unsafeLazy { requireArguments().getString("source") }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every getter below returns null outside
     * that window.
     */
    var binding2: FragmentFlipBinding? = null

    lateinit var pickerHelper: EntryCacheReader
    /**
     * Entry bound to the partner view after layout; cleared and dropped in onDestroyView.
     */
    var source: ChipzSource? = null

    override fun getPreviewView2(): TextureView? {
        return binding2?.preview
    }

    /**
     * This mode has no track panel, so callers get null.
     */
    override fun getTrackPanel(): RecordTrackPanel? {
        return null
    }

    override fun getPickVideoButton(): ImageButton? {
        return binding2?.pickVideoButton
    }

    override fun getRecordPanel(): CameraRecordPanel? {
        return binding2?.recordPanel
    }

    /**
     * Posts the single source path together with every user uri, then resets loading and the view
     * model's uri list so a later submit starts empty.
     */
    private fun submitVideos(uris: List<Uri>) {
        viewModel.createPost(
            args = requireArguments(),
            sourceUris = listOf(sourceLazy.value.toString()),
            userUris = uris.map { obj -> obj.toString() }
        )

        viewModel.loading.value = false
        viewModel.clearUris()
    }

    override fun onDeleteClick() {
        super.onDeleteClick()
        var posMs = 0L
        binding2?.partnerVideoView?.apply {

            val offsets = viewModel.selectionStateFlow.value.markers

            // Markers are summed into the seek position, e.g. markers 3000 and 2000 seek the
            // partner player to 5000 ms.
            offsets.forEach { offset ->
                posMs += offset
            }
            currentEntry?.policy?.player?.seekTo(posMs)
        }
    }

    override fun handleNavigationRoute(dataList: List<Uri>) {
        submitVideos(dataList)
    }

    override fun applyWindowInsets(insets: WindowInsetsCompat, initialPadding: Rect) {
        super.applyWindowInsets(insets, initialPadding)

        binding2?.apply {
            cardViewParent.addSystemPadding()
            cardViewPreview.addSystemPadding()
        }
    }

    override fun onProceedClick() {
        lifecycleScope.launch {
            submitVideos(viewModel.selectedUris)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentLocator.findComponent(this, RecordFragmentInjector::class.java).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        return FragmentFlipBinding.inflate(inflater, container, false).apply {
            binding2 = this
            // The fragment itself is registered as the record panel's click listener.
            getRecordPanel()?.clickListeners = this@FlipFragment
            val viewModel = viewModel
            val minDurationMs = requireContext().getMinDurationMs()
            val maxDurationMs = requireContext().getMaxDurationMs()
            // Duration limits come from the context and are stored on the view model before the
            // panel subscribes to its state flow.
            viewModel.lastItemTimestamp = minDurationMs
            viewModel.threadId = maxDurationMs
            getRecordPanel()?.setStateSource(viewModel.selectionStateFlow)
            getPickVideoButton()?.setOnClickListener {
                lifecycleScope.launch {
                    // PickVideoCoroutine.invoke is an extension on CoroutineScope, so with
                    // supplies the launched scope as its receiver.
                    with(PickVideoCoroutine(this@FlipFragment)) { invoke() }
                }
            }
        }.root
    }

    override fun onDestroyView() {
        // The entry is cleared before the binding is dropped.
        source?.clear()
        source = null

        binding2 = null

        super.onDestroyView()
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.tag(FlipFragment::class.java.simpleName)
        Logger2.debug("onViewCreated")
        val path = sourceLazy.value
        if (path == null) {
            quit()
            return
        }

        // Posting defers loading until the view has been laid out; the partner view's hash code is
        // the lookup key, and source stays null if no entry comes back or the binding is already
        // gone.
        view.post {
            source = binding2?.partnerVideoView?.let { v -> pickerHelper.loadEntries(setOf(v.hashCode().toLong())).firstOrNull()?.also { v.setPlaybackListener(PlaybackSource(path, true)); v.bindEntry(it) } }
        }
    }

    override fun startRecording() {
        // Without every permission, the start is marked pending and opening the camera is retried
        // instead of recording.
        if (!BaseCameraFragment.allPermissionsGranted(permissionStates)) {
            startPending = true
            tryOpenCamera()
            return
        }

        // Rewinds the partner video to its start before the base recording begins.
        binding2?.partnerVideoView?.currentEntry?.policy?.playbackHandler?.seekTo(0, 0L)

        super.startRecording()
    }

    override fun stopRecording() {
        super.stopRecording()

        val pausePlayback = binding2?.partnerVideoView

        if (pausePlayback != null) {
            pausePlayback.pausePlayback()
        }

        val partnerView = binding2?.partnerVideoView
        if (partnerView != null) {
            val entry: ChipzSource? = partnerView.currentEntry
            val handler: PlaybackProgressTracker? = entry?.session
            // Falls back to 0 when there is no entry or no session, e.g. an entry whose player
            // sits at 4200 ms passes 4200 to setItemIdAndCheck.
            val seekPosition: Long =
                if (entry != null) {
                    (if (handler != null) handler.player.currentPosition else 0L)
                } else {
                    0L
                }
            val viewModel = viewModel
            viewModel.setItemIdAndCheck(seekPosition)
        }

    }
}
