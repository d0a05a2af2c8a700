/*
 * Drives a camera recording screen: it builds the view binding by hand, wires its buttons to
 * actions sent to RecordViewModel, and redraws the screen from each UiModel the view model
 * publishes. Starting a recording is a round trip. A start request dispatches RecordingStarted.
 * The RecordStarted event that comes back opens a writable blob for its outputPath, hands its file
 * descriptor to the VideoRecorder, and only then runs the base class start. A user stop ends the
 * base recording, dispatches RecordingEnded and closes that descriptor, while a RecordStopped
 * event from the view model only resets the recording views. The binding, and every view reached
 * through it, exists only between onCreateView and onDestroyView.
 */
package com.welvono.features.record.camera.impl.record

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.welvono.app.AccessMode
import com.welvono.app.BlobDownloader
import com.welvono.app.CameraLaunchAction
import com.welvono.app.ComponentLocator
import com.welvono.app.closeFragment
import com.welvono.app.ParcelFileDataSource
import com.welvono.app.R
import com.welvono.app.RecordFragmentInjector
import com.welvono.app.RecordRedesignBinding
import com.welvono.app.SystemUiHelper
import com.welvono.app.loadString
import com.welvono.features.record.camera.base.BaseCameraFragment
import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanelRedesign
import com.welvono.features.record.camera.impl.record.trackbar.RecordTrackPanelRedesign
import com.welvono.app.VideoRecorder
import com.welvono.platform.uikit.PrompterView
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.uikit.extension.isInvisibleIfNeed
import com.welvono.platform.uikit.extension.isVisibleUpdateIfNeed
import com.welvono.platform.uikit.extension.setTextIfNeed
import com.welvono.platform.uikit.extension.updatePadding
import com.welvono.platform.xcore.safeClose
import com.google.android.material.imageview.ShapeableImageView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.welvono.platform.strings.R as StringsR
import com.welvono.platform.uikit.R as UikitR

class RecordRedesignFragment : BaseCameraFragment(), CameraRecordPanelRedesign.ClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var blobManager: BlobDownloader

    /**
     * Non-null only from onCreateView until onDestroyView; the getters below return null outside
     * that window.
     */
    private var binding: RecordRedesignBinding? = null
    override val viewModel: RecordViewModel by viewModels { viewModelFactory }
    /**
     * Blob whose file descriptor the VideoRecorder writes into; kept so it can be closed when
     * recording stops or the screen finishes, and replaced on each new start.
     */
    private var recorder: ParcelFileDataSource? = null

    private val changeCameraView: AppCompatImageView?
        get() = binding?.changeCamera

    private val recordPanel: CameraRecordPanelRedesign?
        get() = binding?.recordPanel

    private val trackPanel: RecordTrackPanelRedesign?
        get() = binding?.trackPanel

    /**
     * Throws if read while binding is null, so it may only be used while the view exists.
     */
    override val previewView: TextureView
        get() = binding?.preview!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before viewModel is first read, because the viewModels delegate
        // needs viewModelFactory and onCreateView reads viewModel right after.
        val injector = ComponentLocator.get(this, RecordFragmentInjector::class.java)
        injector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_record_redesign, container, false)

        // Fails the same way a generated view binding does when a child view is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val avatar = requireChild<ShapeableImageView>(R.id.avatar)
        val back = requireChild<AppCompatImageView>(R.id.back)
        val btnPrompter = requireChild<AppCompatImageView>(R.id.btnPrompter)
        val changeCamera = requireChild<AppCompatImageView>(R.id.changeCamera)
        val description = requireChild<AppCompatTextView>(R.id.description)
        val hashTagsTextView = requireChild<AppCompatTextView>(R.id.hashTagsTextView)
        val nickname = requireChild<AppCompatTextView>(R.id.nickname)
        val parentTitle = requireChild<TextView>(R.id.parentTitle)
        val preview = requireChild<TextureView>(R.id.preview)
        val prompter = requireChild<PrompterView>(R.id.prompter)
        val prompterBackground = requireChild<View>(R.id.prompterBackground)
        val prompterSpeed = requireChild<AppCompatImageView>(R.id.prompterSpeed)
        val recordPanel = requireChild<CameraRecordPanelRedesign>(R.id.record_panel)
        val title = requireChild<AppCompatTextView>(R.id.title)
        val trackPanel = requireChild<RecordTrackPanelRedesign>(R.id.track_panel)
        val verticalLine = requireChild<View>(R.id.verticalLine)
        // Arguments are positional, so their order must match the RecordRedesignBinding
        // constructor; swapping two views of the same type would still compile but bind the wrong
        // view.
        binding = RecordRedesignBinding(
            view as ConstraintLayout, avatar, back, btnPrompter, changeCamera, description,
            hashTagsTextView, nickname, parentTitle, preview, prompter, prompterBackground,
            prompterSpeed, recordPanel, title, trackPanel, verticalLine
        )
        // Sent on every view creation, so a recreated view sends Init again with the fragment
        // arguments and the duration limits read from the context.
        viewModel.doAction(
            RecordViewModel.RecordAction.Init(
                minDuration = requireContext().getMinDurationMs(),
                maxDuration = requireContext().getMaxDurationMs(),
                args = requireArguments()
            )
        )
        return view
    }

    override fun onDestroyView() {
        // System UI is restored and the injector component released before super, and the binding
        // is dropped last, after the view lifecycle ends.
        SystemUiHelper.restoreSystemUi(this)
        ComponentLocator.release(this, RecordFragmentInjector::class.java)
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applied again on each resume, since onDestroyView restores the system UI.
        SystemUiHelper.applySystemUi(this, true, 2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordPanel?.setClickListeners(this)
        // The back button goes through the dispatcher, so it reaches the same callback as the
        // system back gesture registered below.
        binding?.back?.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        changeCameraView?.setOnClickListener { toggleCameraFacing() }
        trackPanel?.setRemovePartClickListener { viewModel.doAction(RecordViewModel.RecordAction.DeleteLastPart) }
        binding?.description?.setOnClickListener { viewModel.doAction(RecordViewModel.RecordAction.EditDescription) }
        binding?.btnPrompter?.setOnClickListener { viewModel.doAction(RecordViewModel.RecordAction.EditPrompter) }
        // Tied to viewLifecycleOwner, so it is removed together with the view; back does not close
        // the screen here but sends Back to the view model.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.doAction(RecordViewModel.RecordAction.Back)
                }
            }
        )

        // Top controls are padded below the status area and bottom controls above the navigation
        // bar; the description gets its bottom inset from updateBottomPadding instead.
        binding?.back?.addSystemPadding(isTop = true)
        changeCameraView?.addSystemPadding(isTop = true)
        binding?.prompterSpeed?.addSystemPadding(isTop = true)
        binding?.title?.addSystemPadding(isTop = true)

        recordPanel?.addSystemPadding(isBottom = true)
        binding?.description?.setOnClickListener { viewModel.doAction(RecordViewModel.RecordAction.EditDescription) }
        binding?.prompterSpeed?.setOnClickListener { viewModel.doAction(RecordViewModel.RecordAction.ChangePrompterSpeed) }
        binding?.prompter?.setOnClickListener { viewModel.doAction(RecordViewModel.RecordAction.EditPrompter) }

        binding?.hashTagsTextView?.addSystemPadding(isBottom = true)
        updateBottomPadding()

        // Each emission is rendered in a coroutine launched on the fragment's lifecycle scope.
        viewModel.uiState.observe(viewLifecycleOwner) { screenState ->
            lifecycleScope.launch {
                // Every state carries the UiModel that is rendered.
                screenState.uiModel.renderUiState()
            }
        }
        // Events run in their own coroutine because RecordStarted suspends on IO work and a delay.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launch { event.showRecordEvent() }
        }
    }

    override fun onRecordToggle() {
        // recording is the base class flag, so a tap while recording stops, and any other tap asks
        // to start.
        if (recording) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    override fun onRecordStep(timeStep: Long) {
        viewModel.doAction(RecordViewModel.RecordAction.UpdateRecordDuration(timeStep))
    }

    override fun onPauseClick() {
        // stopRecording dispatches RecordingEnded only when a recording was running; Pause is sent
        // either way.
        stopRecording()
        viewModel.doAction(RecordViewModel.RecordAction.Pause)
    }

    override fun onLockClick() {
        viewModel.doAction(RecordViewModel.RecordAction.Lock)
    }

    override fun onNextClick() {
        viewModel.doAction(RecordViewModel.RecordAction.Next)
    }

    /**
     * The base start is not called here; it runs in handleRecordStarted once the encoder has a
     * file descriptor.
     */
    @SuppressLint("MissingSuperCall")
    override fun startRecording() {
        // Without every permission or a recording session, Start is not dispatched; startPending
        // is set and camera opening is tried instead, and the camera ready callback starts it.
        if (!allPermissionsGranted(permissionStates) || recordingSession == null) {
            startPending = true
            tryOpenCamera()
        } else {
            viewModel.doAction(RecordViewModel.RecordAction.RecordingStarted)
        }
    }

    override fun stopRecording() {
        // The early return means a call when already stopped, as from Finished or a pause, sends
        // no second RecordingEnded and closes nothing.
        if (!recording) return
        super.stopRecording()
        recordPanel?.stopRecording()
        viewModel.doAction(RecordViewModel.RecordAction.RecordingEnded)
        recorder?.safeClose()
        recorder = null
    }

    override fun handleNavigationRoute(uris: List<Uri>) = Unit

    override fun createRecorder(onFinished: CameraLaunchAction): VideoRecorder {
        // Built with the current cameraType, so a new recorder follows the facing chosen by
        // toggleCameraFacing.
        return VideoRecorder(requireContext(), cameraType, onFinished)
    }

    private suspend fun RecordViewModel.RecordEvent.showRecordEvent() {
        when (this) {
            is RecordViewModel.RecordEvent.Message -> {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            RecordViewModel.RecordEvent.Finished -> {
                // Recording is stopped first. A RecordStopped event leaves the descriptor open, so
                // it is released here before the fragment closes.
                stopRecording()
                recorder?.safeClose()
                recorder = null
                this@RecordRedesignFragment.closeFragment()
            }

            is RecordViewModel.RecordEvent.RecordStarted -> handleRecordStarted()

            RecordViewModel.RecordEvent.Empty -> Unit

            is RecordViewModel.RecordEvent.RecordStopped -> {
                // Only the base stop is called, not this class's stopRecording, so no
                // RecordingEnded goes back for a stop the view model reported itself.
                super@RecordRedesignFragment.stopRecording()
                recordPanel?.stopRecording()
                trackPanel?.showRemoveView()
                // After a stop, camera switching comes back only while nothing is recorded.
                changeCameraView?.visibility = if (!isRecordingStateEmpty) View.INVISIBLE else View.VISIBLE
                binding?.prompter?.startAutoScrolling(false)
            }

            is RecordViewModel.RecordEvent.ChangedPromptSpeed -> {
                binding!!.apply {
                    prompter.setAutoscrollSpeed(speed)
                    // Autoscroll restarts at the new speed only in the preview before any part
                    // exists; otherwise only the speed changes.
                    if (!recording && !hasCompletedPart) {
                        prompter.startAutoScrolling(true)
                    }
                }
            }
        }
    }

    private suspend fun RecordViewModel.RecordEvent.RecordStarted.handleRecordStarted() {
        // Opening the blob and starting the encoder run on IO; the base start and view updates
        // follow once that work returns.
        withContext(Dispatchers.IO) {
            startEncoding(outputPath)
        }
        super@RecordRedesignFragment.startRecording()
        recordPanel?.startRecording()
        trackPanel?.hideRemoveView()
        changeCameraView?.visibility = View.INVISIBLE
        binding?.prompterSpeed?.isEnabled = false
        // Example: prompter mode on, speed 1.5f and no completed part resets the prompter, waits
        // 500 ms, then scrolls; with speed 0f it returns here and scrolling stays off.
        if (!isPrompterModeEnabled || !(prompterSpeed > 0f)) return
        if (!hasCompletedPart) {
            binding?.prompter?.resetScrolling()
            delay(500)
        }
        binding?.prompter?.startAutoScrolling(true)
    }

    private suspend fun startEncoding(sessionId: String) {
        // A descriptor left from an earlier part is closed before a new one is opened.
        recorder?.safeClose()
        recorder = null
        val parcelFileDataSource = blobManager.fetchBlob(sessionId, AccessMode.W)
        (recordingSession as VideoRecorder).startRecording(parcelFileDataSource.getFileDescriptor())
        // recorder is set only after the encoder has started on this descriptor.
        recorder = parcelFileDataSource
    }

    private fun RecordViewModel.UiModel.renderUiState() {
        // Track panel and record panel follow recordingState on every render, before the text
        // views are filled.
        updateTrackPanel()
        recordPanel?.setNextVisible(isNextVisible)
        recordPanel?.updateState(recordingState)
        binding!!.apply {
            nickname.text = userNickName
            val size = 24.dp(requireContext())
            avatar.loadString(userAvatarUrl, size, size)
            // hasHashTags reads this text back from the view, so it must be set before the
            // visibility and padding checks below.
            hashTagsTextView.text = hashTags.joinToString(" ")
            parentTitle.text = this@renderUiState.parentTitle
            verticalLine.isVisible = this@renderUiState.parentTitle.isNotEmpty()
            hashTagsTextView.isVisible = hasHashTags()
            updateBottomPadding()
            description.text = this@renderUiState.description
            // The prompter button hides while the prompter is shown or a recording runs; every
            // prompter view also needs the feature flag.
            btnPrompter.isVisibleUpdateIfNeed(isFeaturePrompterEnabled && !isPrompterVisible && !isRecording)
            prompterSpeed.isVisibleUpdateIfNeed(isFeaturePrompterEnabled && isPrompterModeEnabled)
            prompterBackground.isVisibleUpdateIfNeed(isFeaturePrompterEnabled && isPrompterVisible)
            prompter.isVisibleUpdateIfNeed(isFeaturePrompterEnabled && isPrompterModeEnabled && isPrompterVisible)
            // Speed can change only before the first part and while not recording.
            prompterSpeed.isEnabled = !isRecording && recordingState.parts.isEmpty()
            // Floats are matched exactly: 1.5f picks the x1.5 icon, while any other value, such as
            // 1.25f, falls back to the off icon.
            prompterSpeed.setImageResource(
                when (this@renderUiState.prompterSpeed) {
                    0f -> UikitR.drawable.ic_speed_off
                    1f -> UikitR.drawable.ic_speed_x1
                    1.5f -> UikitR.drawable.ic_speed_x1_5
                    2f -> UikitR.drawable.ic_speed_x2
                    else -> UikitR.drawable.ic_speed_off
                }
            )
            prompter.setLyricsText(prompterText)
            prompter.setAutoscrollSpeed(this@renderUiState.prompterSpeed)
        }
        // Title and back icon switch together: prompter mode, not recording and no parts give the
        // prompter title and a close icon; once one part exists, record_title and the back arrow.
        binding?.title?.setTextIfNeed(
            when {
                isPrompterModeEnabled && !isRecording && recordingState.parts.isEmpty() -> {
                    StringsR.string.record_title_prompter
                }

                else -> StringsR.string.record_title
            }
        )
        binding?.back?.setImageResource(
            when {
                isPrompterModeEnabled && !isRecording && recordingState.parts.isEmpty() -> {
                    UikitR.drawable.ic_close_24
                }

                else -> UikitR.drawable.ic_back
            }
        )
        // Camera switching is hidden, keeping its space, while the prompter is shown or a
        // recording runs.
        changeCameraView?.isInvisibleIfNeed(isPrompterVisible || isRecording)
    }

    private fun RecordViewModel.UiModel.updateTrackPanel() {
        trackPanel?.updateState(recordingState)
        // Uses the fragment's own recording flag rather than the model's isRecording, so the
        // remove button follows the camera session.
        if (recordingState.parts.isNotEmpty() && !recording) {
            trackPanel?.showRemoveView()
        } else {
            trackPanel?.hideRemoveView()
        }
    }

    private fun setContentVisible(isVisible: Boolean) {
        binding?.apply {
            back.isVisible = isVisible
            title.isVisible = isVisible
            trackPanel?.isVisible = isVisible
            recordPanel?.isVisible = isVisible
            avatar.isVisible = isVisible
            nickname.isVisible = isVisible
            // The camera switch is made invisible rather than gone, so layout keeps its space;
            // hashtags show only when asked for and text exists.
            changeCameraView?.isInvisible = !isVisible
            description.isVisible = isVisible
            btnPrompter.isVisible = isVisible
            updateBottomPadding()
            hashTagsTextView.isVisible = isVisible && hasHashTags()
        }
    }

    private fun hasHashTags(): Boolean {
        // Reads the text last set on the view; false when binding is null or the text is empty.
        return binding?.hashTagsTextView?.text?.isNotEmpty() == true
    }

    // Without hashtags the description is the lowest text, so it keeps clear of the navigation bar
    private fun updateBottomPadding() {
        binding?.apply {
            // Root insets can be null before the view is attached, which gives 0. With hashtags it
            // is 0, since hashTagsTextView carries the bottom system padding set in onViewCreated.
            val insetsBottom = if (!hasHashTags()) {
                ViewCompat.getRootWindowInsets(root)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
                    ?: 0
            } else {
                0
            }
            description.updatePadding(bottom = insetsBottom)
        }
    }
}
