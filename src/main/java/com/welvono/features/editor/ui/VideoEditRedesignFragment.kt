/*
 * Hosts a video editing screen that trims a clip on a timeline, overlays stickers and forwards
 * user input to a view model as actions. The view model's states come back through renderState,
 * which sets up the editor core once per view, applies crop bounds and timeline frames only when
 * they change, and shows or hides the controls. One-shot events arrive through handleEvent and
 * seek, update or remove stickers. The fragment keeps a little state of its own: whether the core
 * is set up and the last crop bounds and frame hash applied. onDestroyView saves sticker
 * transforms, releases the core and resets those fields so the next view starts over.
 */
package com.welvono.features.editor.ui

import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ButtonBottomInsetApplier
import com.welvono.app.ClearCacheAction
import com.welvono.app.ComponentLocator
import com.welvono.app.CoroutineLauncher
import com.welvono.app.EditorComponent
import com.welvono.app.SystemUiHelper
import com.welvono.app.Logger4
import com.welvono.app.MediaQuery
import com.welvono.app.R
import com.welvono.app.StickerEventListener
import com.welvono.app.StickerTransformState
import com.welvono.app.TextStickerCreator
import com.welvono.app.TickerResetContinuation
import com.welvono.app.TickerStateVisibilityObserver
import com.welvono.app.TimelineTrackListener
import com.welvono.app.TopMarginInsetsListener
import com.welvono.app.TrackRemovedListener
import com.welvono.app.VideoEditBackCallback
import com.welvono.app.VideoEditComponent
import com.welvono.app.VideoEditLaunchAction
import com.welvono.app.VideoEditStickerListener
import com.welvono.app.VideoEditViewModel
import com.welvono.app.VideoEditorClickListener
import com.welvono.app.ViewLookup
import com.welvono.app.WindowInsetsPadding
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.modules.videoeditor.timeline.TimelineView
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView
import com.welvono.modules.videoeditor.ui.stickers.text.TextStickerView
import com.welvono.platform.mvvmplus.MvvmFragment
import com.welvono.platform.uikit.ProgressDialog
import com.welvono.platform.uikit.extension.doOnApplyWindowInsets
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * Binds the editor's view state, event, view model and view component types to the MVVM fragment
 * base, which calls provideViewBinding, setupViews, renderState and handleEvent.
 */
class VideoEditRedesignFragment :
    MvvmFragment<VideoEditViewModel.BaseViewState, VideoEditViewModel.VideoEditorEvent, VideoEditViewModel, VideoEditComponent>() {

    /**
     * Set by the injection in onCreate and read lazily by the viewModels delegate, so the view
     * model must not be touched before injection runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val viewModel: VideoEditViewModel by viewModels { viewModelFactory }

    // The screen reads the binding through its getter; the JVM name keeps it apart from binding's.
    @JvmName("currentBinding")
    private fun getBinding() = binding

    /**
     * Lazy so that requireContext is only called on first use, after the fragment is attached. The
     * Lazy object is kept, not its value, so onDestroyView can check isInitialized and avoid
     * creating a dialog just to dismiss it.
     */
    private val progressDialog = lazy {
        ProgressDialog.getNonCancelableProgressDialog(requireContext())
    }

    /**
     * Set once the core has been configured, listeners added and rendering started for the current
     * view, so renderState runs that setup a single time; cleared in onDestroyView.
     */
    private var isCoreInitialized = false
    /**
     * Crop bounds last pushed to the scene and timeline, as fractions of the scene duration. They
     * start at zero, so the first state whose crop differs from 0..0 applies it.
     */
    private var lastCropStart = DEFAULT_INDEX.toFloat()
    private var lastCropEnd = DEFAULT_INDEX.toFloat()
    /**
     * Hash code of the last frame list given to the timeline, used to skip setting an unchanged
     * list on every state.
     */
    private var lastFramesHash = DEFAULT_INDEX

    /**
     * Forwards every timeline gesture to the view model as an action and keeps no state here; the
     * view model's next state or event drives the screen.
     */
    private val timelineListener = object : TimelineView.TimelineListener {
        override fun onLeftPressed() {
            viewModel.doAction(VideoEditViewModel.PausePlayback)
        }

        override fun onRightPressed() {
            viewModel.doAction(VideoEditViewModel.PausePlaybackOnTouch)
        }

        override fun onPlayReleased(playProgress: Float, playCutProgress: Float) {
            viewModel.doAction(
                VideoEditViewModel.TimelineStopPlayDragging(playProgress, playCutProgress)
            )
        }

        // Reports the crop handles and the play head together when a crop drag ends, so the view
        // model gets one consistent snapshot.
        override fun onCropReleased(
            leftProgress: Float,
            rightProgress: Float,
            playProgress: Float,
            playCutProgress: Float
        ) {
            viewModel.doAction(
                VideoEditViewModel.TimelineStopLeftDragging(
                    leftProgress,
                    rightProgress,
                    playProgress,
                    playCutProgress
                )
            )
        }

        override fun onRightReleased(rightProgress: Float) {
            viewModel.doAction(VideoEditViewModel.TimelineStopRightDragging(rightProgress))
        }

        override fun onRightProgressChanged(progress: Float, isDragging: Boolean) {
            viewModel.doAction(
                VideoEditViewModel.TimelineRightProgressChanged(progress, isDragging)
            )
        }

        override fun onLeftProgressChanged(progress: Float, isDragging: Boolean) {
            viewModel.doAction(
                VideoEditViewModel.TimelineLeftProgressChanged(progress, isDragging)
            )
        }

        override fun onPlayPressed() {
            viewModel.doAction(VideoEditViewModel.PausePlaybackRequest)
        }

        override fun onFrameAdded() {
            viewModel.doAction(VideoEditViewModel.ResetEditor)
        }

        // The timeline asks for a number of thumbnails at a given size; the view model produces
        // them and they come back as timelineFrames in the view state.
        override fun onFramesRequested(frameCount: Int, targetSize: Size) {
            viewModel.doAction(
                VideoEditViewModel.TimelineRequestFrames(frameCount, targetSize)
            )
        }
    }

    /**
     * The logging tag is set before each log line because every lifecycle method logs through the
     * same shared logger.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger4.forest.tagAll("VideoEditRedesignFragment")
        Logger4.forest.debug("onCreate")
        super.onCreate(savedInstanceState)
        ComponentLocator.locate(this, EditorComponent::class.java).inject(this)

        // The session id is required; without it error() throws IllegalStateException and the
        // screen never starts.
        val publishSessionUUID = requireArguments().getString(ARG_PUBLISH_SESSION_UUID)
            ?: error("publishSessionUuid can not be null")

        viewModel.doAction(VideoEditViewModel.Init(publishSessionUUID))
    }

    /**
     * Teardown order matters: sticker transforms are read and handed to the view model while the
     * sticker views still exist, and only then is the editor core released.
     */
    override fun onDestroyView() {
        Logger4.forest.tagAll("VideoEditRedesignFragment")
        Logger4.forest.debug("onDestroyView")
        if (progressDialog.isInitialized()) {
            progressDialog.value.dismiss()
        }

        // Each sticker's scale, rotation, position, pivot and translation is captured, keyed by
        // its media track id. With duplicate ids associate keeps the last sticker. renderState
        // reads these back through the sticker session to restore the layout.
        val stickers = getBinding().stickerView.stickers
        val transforms = stickers.associate { sticker ->
            sticker.mediaTrack.id to StickerTransformState(
                mediaTrackId = sticker.mediaTrack.id,
                scale = sticker.view.scaleX,
                rotation = sticker.view.rotation,
                coordinate = PointF(sticker.view.x, sticker.view.y),
                pivot = PointF(sticker.view.pivotX, sticker.view.pivotY),
                translation = PointF(sticker.view.translationX, sticker.view.translationY)
            )
        }

        viewModel.doAction(VideoEditViewModel.DestroyEditor(transforms))

        // Marks the editor view as not initialized, releases and clears its surface, then releases
        // the core, so the next view builds everything again.
        getBinding().videoEditorView.apply {
            initialized = false
            surface?.release()
            surface = null
            videoEditorCore.release()
        }

        // Resets the tracking fields so that on a new view renderState repeats core setup and
        // reapplies the crop bounds and frames.
        isCoreInitialized = false
        lastCropStart = DEFAULT_INDEX.toFloat()
        lastCropEnd = DEFAULT_INDEX.toFloat()
        lastFramesHash = DEFAULT_INDEX

        // Pairs with addObserver in setupViews; without it the released editor view would keep
        // getting fragment lifecycle callbacks.
        lifecycle.removeObserver(getBinding().videoEditorView)

        // Undoes the system UI changes that onResume applies.
        SystemUiHelper.restoreSystemUi(this)
        super.onDestroyView()
    }

    override fun onPause() {
        Logger4.forest.tagAll("VideoEditRedesignFragment")
        Logger4.forest.debug("onPause")
        super.onPause()
        // Pauses the editor snapshot if one exists; before the core is ready it may be null and
        // nothing happens.
        getBinding().videoEditorView.editorSnapshot?.pause()
    }

    override fun onResume() {
        Logger4.forest.tagAll("VideoEditRedesignFragment")
        Logger4.forest.debug("onResume")
        super.onResume()
        SystemUiHelper.applySystemUi(this, true, DEFAULT_REQUEST_INDEX)
    }

    override fun provideViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): VideoEditComponent {
        // Inflates the layout without attaching it and looks up each required child in a fixed
        // order. Before each lookup missingId is set to that view's id, so when a lookup yields
        // null the nesting falls through with missingId naming the first missing view. Some views
        // are only checked for presence and are not passed into the component. The root must be a
        // ConstraintLayout or the cast throws.
        val view = layoutInflater.inflate(R.layout.fragment_video_edit_redesign, parent, false)
        // Ищем обязательные view; если какой-то нет, сообщаем id первой ненайденной
        var missingId = R.id.back
        val back = ViewLookup.findChildViewById(R.id.back, view) as AppCompatImageView?
        if (back != null) {
            missingId = R.id.currentTime
            val currentTime =
                ViewLookup.findChildViewById(R.id.currentTime, view) as AppCompatTextView?
            if (currentTime != null) {
                missingId = R.id.editActionsLayout
                val editActionsLayout =
                    ViewLookup.findChildViewById(R.id.editActionsLayout, view) as LinearLayout?
                if (editActionsLayout != null) {
                    missingId = R.id.playPauseView
                    val playPauseView = ViewLookup.findChildViewById(R.id.playPauseView, view)
                    if (playPauseView != null) {
                        missingId = R.id.publishButton
                        val publishButton =
                            ViewLookup.findChildViewById(R.id.publishButton, view) as MaterialButton?
                        if (publishButton != null) {
                            missingId = R.id.stickerActionImageView
                            if ((ViewLookup.findChildViewById(R.id.stickerActionImageView, view) as ImageView?) != null) {
                                missingId = R.id.stickerActionTitleTextView
                                if ((ViewLookup.findChildViewById(R.id.stickerActionTitleTextView, view) as TextView?) != null) {
                                    missingId = R.id.stickerView
                                    val stickerView =
                                        ViewLookup.findChildViewById(R.id.stickerView, view) as StickerView?
                                    if (stickerView != null) {
                                        missingId = R.id.textActionImageView
                                        val textActionImageView =
                                            ViewLookup.findChildViewById(R.id.textActionImageView, view) as ImageView?
                                        if (textActionImageView != null) {
                                            missingId = R.id.textActionTitleTextView
                                            if ((ViewLookup.findChildViewById(R.id.textActionTitleTextView, view) as TextView?) != null) {
                                                missingId = R.id.timelineView
                                                val timelineView =
                                                    ViewLookup.findChildViewById(R.id.timelineView, view) as TimelineView?
                                                if (timelineView != null) {
                                                    missingId = R.id.title
                                                    val title =
                                                        ViewLookup.findChildViewById(R.id.title, view) as AppCompatTextView?
                                                    if (title != null) {
                                                        missingId = R.id.videoEditorView
                                                        val videoEditorView =
                                                            ViewLookup.findChildViewById(R.id.videoEditorView, view) as VideoEditorView?
                                                        if (videoEditorView != null) {
                                                            return VideoEditComponent(
                                                                view as ConstraintLayout,
                                                                back,
                                                                currentTime,
                                                                editActionsLayout,
                                                                playPauseView,
                                                                publishButton,
                                                                stickerView,
                                                                textActionImageView,
                                                                timelineView,
                                                                title,
                                                                videoEditorView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; the resource name makes the error readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs once per view: sets up insets and listeners, shows the loading dialog and attaches the
     * editor view. renderState hides the dialog once the core has started.
     */
    override fun setupViews(binding: VideoEditComponent) = with(binding) {
        // A transparent navigation bar lets the layout draw behind it; the insets listeners below
        // keep the back button, title and publish button clear of the system bars.
        requireActivity().window.setNavigationBarColor(Color.TRANSPARENT)
        back.doOnApplyWindowInsets(WindowInsetsPadding(back))
        title.doOnApplyWindowInsets(TopMarginInsetsListener(title))
        publishButton.doOnApplyWindowInsets(ButtonBottomInsetApplier(publishButton))

        // The sticker view reports taps, added stickers, trash drops, other events and removed
        // tracks through objects that hold this fragment, so they can reach the view model.
        getBinding().stickerView.apply {
            tapCallback = ClearCacheAction(getBinding())
            onStickerAdded = TextStickerCreator(this@VideoEditRedesignFragment)
            trashListener = VideoEditStickerListener(this@VideoEditRedesignFragment)
            eventListener = StickerEventListener(this@VideoEditRedesignFragment)
            trackRemovedListener = TrackRemovedListener(this@VideoEditRedesignFragment)
        }

        getBinding().apply {
            // One listener class serves all three buttons; the index passed in tells them apart.
            back.setOnClickListener(VideoEditorClickListener(this@VideoEditRedesignFragment, 0))
            textActionImageView.setOnClickListener(VideoEditorClickListener(this@VideoEditRedesignFragment, 1))
            publishButton.setOnClickListener(VideoEditorClickListener(this@VideoEditRedesignFragment, 2))
            // Runs when the editor view reports it is ready.
            videoEditorView.readyCallbacks.add(
                VideoEditLaunchAction(
                    this@VideoEditRedesignFragment,
                    this
                )
            )
            timelineView.addListener(timelineListener)
        }

        // Bound to viewLifecycleOwner, so the back callback is removed when the view is destroyed
        // and is not added twice when a new view is created.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            VideoEditBackCallback(this@VideoEditRedesignFragment)
        )

        timelineView.mode = TimelineView.TimelineMode.CROP

        // Shown here so the screen is covered until renderState finishes starting the core.
        progressDialog.value.show()

        // Lets the editor view follow the fragment lifecycle; onDestroyView removes it again.
        lifecycle.addObserver(videoEditorView)

        videoEditorView.attach(
            lifecycle = lifecycle,
            fileCreate = CoroutineLauncher()
        )

        stickerView.showOverlays = true
    }

    /**
     * Only ViewState is drawn; other states leave the views as they are. Work is split into
     * one-time core setup, crop and frame updates guarded by the last applied values, and cheap
     * updates of the play head, time label and visibility on every state.
     */
    override fun renderState(
        binding: VideoEditComponent,
        state: VideoEditViewModel.BaseViewState
    ) = with(binding) {
        when (state) {
            is VideoEditViewModel.ViewState -> {
                val screenState = state.uiModel
                val contentState = screenState.state
                val data = contentState?.sceneConfig
                val stickerSession = screenState.stickerSession

                val editor = getBinding()
                // Core setup waits for the view model to report the editor as ready and happens
                // once per view. If sceneConfig is null, configuration and sticker restore are
                // skipped, but listeners, start and the flag still run, so they are not tried
                // again for this view.
                if (screenState.isEditorReady && !isCoreInitialized) {

                    data?.let { config ->
                        // Настраиваем движок и добавляем стикеры
                        editor.videoEditorView.configure(requireContext(), config)

                        // Добавляем сохраненные стикеры, если есть сессия
                        stickerSession?.let { session ->
                            config.tracks
                                .filter { it.mediaTrackType == MediaQuery.STICKER }
                                .forEach { track ->
                                    val savedTransform = session.transformStates[track.id]
                                    // Text state is applied only to stickers that had one saved.
                                    // Stickers with no saved transform are added with a null
                                    // transform.
                                    val savedText = session.textStates[track.id]

                                    editor.stickerView.addSticker(track, savedTransform)
                                    if (savedText != null) {
                                        editor.stickerView.updateTextState(track.id, savedText)
                                    }
                                }
                        }
                    }

                    // Подписываемся на изменения сцены
                    editor.videoEditorView.videoEditorCore.scene.listeners
                        .add(TimelineTrackListener(editor))

                    // Подписываемся на состояние воспроизведения
                    editor.videoEditorView.editorSnapshot?.eventListener =
                        TickerStateVisibilityObserver(editor)

                    // Стартуем рендер-цикл
                    try {
                        // A failed start is logged rather than thrown, so the dialog is still
                        // hidden and the flag is still set.
                        editor.videoEditorView.editorSnapshot?.start()
                    } catch (e: Exception) {
                        Logger4.forest.tagAll(VideoEditComponent::class.java.simpleName)
                        Logger4.forest.error(e)
                    }

                    // Убираем шторку загрузки
                    progressDialog.value.hide()
                    isCoreInitialized = true
                }

                val controls = getBinding()
                val isControlsVisible = screenState.isShowUi
                val isEditorReady = screenState.isEditorReady
                // Crop bounds are fractions of the scene duration. For a 10 s scene
                // (10,000,000,000 ns) with crop 0.25..0.75, newStartMs is 2500 and newEndMs is
                // 7500.
                val cropStart = screenState.timelineStart.toFloat()
                val cropEnd = screenState.timelineEnd.toFloat()
                val frames = screenState.timelineFrames
                val playProgress = screenState.currentPositionProgress

                // Crop is applied only once frames exist and a bound differs from the last one
                // applied, so repeated states with the same crop do nothing.
                if (isEditorReady && frames.isNotEmpty() &&
                    (cropStart != lastCropStart || cropEnd != lastCropEnd)
                ) {
                    val editorView = getBinding().videoEditorView
                    val scene = getBinding().videoEditorView.videoEditorCore.scene
                    val durationNs = scene.durationNs
                    val startNs = scene.startNs
                    val nanosPerMilli = 1000000L
                    // Current bounds are compared in whole milliseconds. In the example, a scene
                    // still at 0..10,000,000,000 ns gives startMs 0 and endMs 10000, which differ
                    // from 2500 and 7500, so the new range is written.
                    val startMs = startNs / nanosPerMilli
                    val endMs = scene.endNs / nanosPerMilli
                    val duration = durationNs.toFloat()
                    val newStartMs = (duration * cropStart).toLong() / nanosPerMilli
                    val newEndMs = (duration * cropEnd).toLong() / nanosPerMilli

                    // Применяем новую обрезку, только если границы сдвинулись хотя бы на миллисекунду
                    if (startMs != newStartMs || endMs != newEndMs) {
                        val core = editorView.videoEditorCore
                        // The ticker is paused while the range changes and resumed only if it was
                        // running before, so a paused video stays paused after trimming.
                        val wasPaused = core.renderer?.ticker?.isPaused ?: false
                        if (!wasPaused) {
                            core.renderer?.ticker?.pause()
                        }
                        val range = core.scene
                        val rangeDuration = range.durationNs.toFloat()
                        // Bounds are set in nanoseconds from the scene duration read just above:
                        // with the example they become 2,500,000,000 and 7,500,000,000. The range
                        // observer is told afterward so it sees both new values.
                        range.startNs = (cropStart * rangeDuration).toLong()
                        range.endNs = (rangeDuration * cropEnd).toLong()
                        range.rangeObserver.onRangeChanged()
                        core.renderer?.let { renderer ->
                            val ticker = renderer.ticker
                            // The frame index is set back to zero and a reset coroutine is started
                            // on the ticker's own scope with a continuation that holds the ticker.
                            ticker.frameIndex = 0
                            CoroutineLauncher.launch(
                                ticker.scope,
                                null,
                                0,
                                TickerResetContinuation(ticker, null),
                                3
                            )
                        }
                        if (!wasPaused) {
                            core.renderer?.ticker?.resume()
                        }
                    }
                    // The timeline handles and last values are updated whenever the crop changed,
                    // even when the millisecond check found the scene already at those bounds.
                    controls.timelineView.setCropProgress(cropStart, cropEnd)
                    lastCropStart = cropStart
                    lastCropEnd = cropEnd
                }

                // Comparing hash codes avoids handing the timeline an unchanged frame list on
                // every state; the list is stored only while the editor is ready and frames exist.
                if (isEditorReady && frames.isNotEmpty() && lastFramesHash != frames.hashCode()) {
                    controls.timelineView.setFrames(frames)
                    lastFramesHash = frames.hashCode()
                }

                if (isEditorReady) {
                    val scene = controls.videoEditorView.videoEditorCore.scene
                    val durationNs = scene.durationNs
                    val startNs = scene.startNs
                    val rangeNs = scene.endNs - startNs
                    if (durationNs != 0L) {
                        // Позиция воспроизведения относительно обрезанного участка
                        val progress = (durationNs * playProgress - startNs) / rangeNs
                        if (progress.toDouble() in 0.0..1.0) {
                            controls.timelineView.setPlayProgress(progress, false)
                        }
                    }
                }

                controls.currentTime.text = screenState.currentPositionLabel
                // Hidden top-level controls use GONE. The timeline and time label use INVISIBLE,
                // so they keep their layout space, and they also stay hidden until frames exist.
                controls.back.visibility = if (isControlsVisible) View.VISIBLE else View.GONE
                controls.title.visibility = if (isControlsVisible) View.VISIBLE else View.GONE
                controls.editActionsLayout.visibility =
                    if (isControlsVisible) View.VISIBLE else View.GONE
                controls.publishButton.visibility =
                    if (isControlsVisible) View.VISIBLE else View.GONE
                controls.timelineView.visibility =
                    if (isControlsVisible && frames.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                controls.currentTime.visibility =
                    if (isControlsVisible && frames.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

            else -> Unit
        }
    }

    /**
     * Handles one-shot events from the view model; any other event type is ignored.
     */
    override fun handleEvent(event: VideoEditViewModel.VideoEditorEvent) {
        when (event) {
            is VideoEditViewModel.SeekProgress -> {
                val core = getBinding().videoEditorView.videoEditorCore
                // The target comes from the scene's end time, not its duration: with endNs
                // 7,500,000,000 and progress 0.4 it is 3,000,000,000 ns. Nothing happens if the
                // core has no renderer yet.
                val targetNs = (core.scene.endNs * event.progress).toLong()
                core.renderer?.ticker?.seekClamped(targetNs)
            }

            is VideoEditViewModel.ApplyChanges -> {
                getBinding().stickerView
                    .updateTextState(event.stickerTrackId, event.state)
            }

            is VideoEditViewModel.RemoveSticker -> {
                getBinding().stickerView
                    .removeSticker(event.stickerTrackId)
            }

            is VideoEditViewModel.StopEditing -> {
                // Only a sticker with a matching track id whose view is a TextStickerView is
                // changed: its media track is hidden and its front view shown. A missing or
                // non-text sticker is left as it is.
                val stickerView = getBinding().stickerView
                val textSticker = stickerView.stickers
                    .find { it.mediaTrack.id == event.stickerTrackId }
                    ?.view as? TextStickerView

                if (textSticker != null) {
                    textSticker.textMediaTrack.isVisible = false
                    textSticker.frontView.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Key for the publish session id that onCreate requires in the arguments.
         */
        private const val ARG_PUBLISH_SESSION_UUID = "publishSessionUUID"
        /**
         * Reset value for the crop fractions and frame hash, both at startup and in onDestroyView.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Passed through unchanged to SystemUiHelper.applySystemUi in onResume.
         */
        private const val DEFAULT_REQUEST_INDEX = 2
    }
}
