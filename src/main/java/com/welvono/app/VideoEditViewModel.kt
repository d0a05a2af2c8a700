/*
 * Drives a video editing screen. Actions from the view arrive in handleAction, and InitEditor
 * hands in the scene, track managers and play ticker. It builds a crop controller whose frame
 * extractor supplies thumbnail bitmaps, then starts two jobs that stream those frames and the
 * playback progress into the UI state. From construction on, results from a separate text editor
 * are collected and written into the sticker session keyed by sessionUuid, so Init has to set that
 * id before any session lookup. Trim drags are buffered in timelineStart/timelineEnd and only
 * applied to the crop controller when a drag ends. DestroyEditor saves sticker transforms, cancels
 * both jobs and drops every controller reference.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size

import androidx.lifecycle.viewModelScope

import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel

import java.text.DecimalFormat

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VideoEditViewModel(
    featureToggle: FeatureToggle,
    private val publishStateUseCase: PublishStateUseCase,
    private val mainNavigator: MainNavigator,
    private val authNavigationUseCase: AuthNavigationUseCase,
    private val editTextResultUseCase: EditTextResultUseCase,
    private val stickerSessionUseCase: StickerSessionUseCase,
    private val editorAnalytics: EditorAnalytics,
) : MvvmViewModel<VideoEditViewModel.BaseViewState, VideoEditViewModel.VideoEditorAction, VideoEditViewModel.VideoEditorEvent>() {
    /**
     * Controllers handed in by InitEditor. They are null before it and after DestroyEditor, so
     * every use goes through a safe call and silently does nothing in those windows.
     */
    private var playController: Ticker? = null
    private var mediaTrackController: MediaTrackManager? = null
    private var mediaTrackEffectController: TrackConfigAccessor? = null
    /**
     * Created in handleInitEditor and released and nulled in DestroyEditor; its frame extractor is
     * also resized by TimelineRequestFrames.
     */
    private var timelineFlow: VideoCropController? = null
    private var editorScene: Scene? = null
    /**
     * Both jobs are cancelled before being relaunched, so sending InitEditor twice never leaves
     * two collectors writing the same state fields.
     */
    private var initJob: Job? = null
    private var stickerJob: Job? = null
    /**
     * Trim range as fractions of the scene, buffered while the user drags. The state only receives
     * these values when a drag finishes.
     */
    private var timelineStart = 0.0
    private var timelineEnd = 0.0
    /**
     * While true, ticks from the play controller are ignored so the position label does not jump
     * under the user's finger.
     */
    private var isDragging = false
    /**
     * Empty until the Init action stores the real id.
     */
    private var sessionUuid: String = ""

    init { launchInit() }

    // Applies the results of the text editor to the sticker session
    private fun launchInit() = viewModelScope.launch {
        // collectLatest means a new result cancels the handling of the previous one if that is
        // still suspended.
        editTextResultUseCase.results().collectLatest { result ->
            when (result) {
                is EditTextResult.Dismissed -> {
                    // The UI hidden by handleOpenVideoEditTextDialog is shown again on both
                    // dismiss and apply.
                    sendEvent(if (result.removeSticker) RemoveSticker(result.stickerTrackId) else StopEditing(result.stickerTrackId))
                    updateState { ViewState(it.uiModel.copy(isShowUi = true)) }
                }
                is EditTextResult.Applied -> {
                    // Text made only of line breaks counts as empty; for example "\n\n" becomes ""
                    // and the sticker is removed instead of saved.
                    if (result.state.text.replace("\n", "").isNotEmpty()) {
                        val session = stickerSessionUseCase.getSession(sessionUuid)
                        // The map is copied, the entry for this sticker is replaced and the
                        // session is written back as a copy, keeping the text states of all other
                        // stickers.
                        val stickers = session.textStates.toMutableMap()
                        stickers[result.stickerTrackId] = result.state
                        stickerSessionUseCase.updateSession(sessionUuid, session.copy(textStates = stickers))
                        // The same event is sent to both analytics channels.
                        val event = Event("EDITOR", "sticker_added")
                        editorAnalytics.analytics?.logEvent(AnalyticsChannel.STREAM, event)
                        editorAnalytics.analytics?.logEvent(AnalyticsChannel.APPMETRICA, event)
                        sendEvent(ApplyChanges(result.stickerTrackId, result.state))
                    } else {
                        sendEvent(RemoveSticker(result.stickerTrackId))
                    }
                    updateState { ViewState(it.uiModel.copy(isShowUi = true)) }
                }
            }
        }
    }

    /**
     * The getter builds a new initial state on each access rather than caching one.
     */
    override val defaultState: BaseViewState get() = createInitialState()

    private suspend fun handleInitEditor(action: InitEditor) {
        val session = stickerSessionUseCase.getSession(sessionUuid)
        val state = publishStateUseCase.getPublishState(sessionUuid)
        val editorState = state.sceneConfig
        val c = action.context
        editorScene = action.editorScene
        val timelineMeasureData = action.timelineMeasureData
        mediaTrackController = action.mediaTrackController
        mediaTrackEffectController = action.mediaTrackEffectController
        playController = action.playController

        // The lambda pushes every range the controller reports into the state's
        // timelineStart/timelineEnd.
        val timeline = VideoCropController(
            FrameExtractor(action.editorScene, c, false, 9)
        ) { range -> updateState { ViewState(it.uiModel.copy(timelineStart = range.first, timelineEnd = range.second)) } }
        timelineFlow = timeline
        timeline.frameExtractor.let {
            // Count and size are written only when either differs from the measured values; the
            // same guard is used for TimelineRequestFrames.
            if (timelineMeasureData.framesCount != it.frameCount || it.frameSize != timelineMeasureData.frameSize) {
                it.frameCount = timelineMeasureData.framesCount
                it.frameSize = timelineMeasureData.frameSize
            }
        }

        initJob?.cancel()
        // Errors from the frame flow are logged and end that collection; they do not reach
        // handleError.
        initJob = viewModelScope.launch {
            timeline.frameExtractor.frames.asStateFlow()
                .catch { throwable ->
                    Logger.tag(javaClass.simpleName)
                    Logger.exception(throwable)
                }
                .collect { frames -> updateState { ViewState(it.uiModel.copy(timelineFrames = frames)) } }
        }

        stickerJob?.cancel()
        stickerJob = viewModelScope.launch {
            // If no play controller was passed, this job completes at once and the position is
            // never updated from playback.
            playController?.progress?.collectLatest { progress ->
                if (!isDragging) updateState { ViewState(it.uiModel.copy(currentPositionProgress = progress, currentPositionLabel = formatPositionLabel(progress))) }
            }
        }

        // Without a saved scene the session's media is added as new tracks
        val tracks = mutableListOf<Uri>()
        // A saved scene config means its tracks already exist, so this list stays empty and
        // nothing is added.
        if (editorState == null) state.sourceUris.forEach { tracks.add(Uri.parse(it)) }
        tracks.forEach {
            (mediaTrackController?.addMediaTrack(it, MediaQuery.ASSEMBLY) as? VideoTrack)?.trackConfig?.apply {
                val config = findInTimeRange(-1L, trackConfigs)
                if (config != null) config.volume = 1f else trackConfig.volume = 1f
            }
        }
        // The saved trim is turned into fractions of the longest track. For example, bounds
        // 2e9..8e9 with a longest visible duration of 10e9 ns give left 0.2 and right 0.8. Without
        // saved bounds the full range 0..1 is used.
        var left: Double = 0.0
        var right: Double = 1.0
        val trim = editorState?.bounds
        if (editorState != null && trim != null) {
            val totalDuration = editorState.tracks.maxOf { it.visibleDurationNs }
            left = trim.left.toDouble() / totalDuration.toDouble()
            right = trim.right.toDouble() / totalDuration.toDouble()
        }
        updateState {
            // The play marker starts at the trim start.
            ViewState(it.uiModel.copy(isEditorReady = true, stickerSession = session, state = state, timelineStart = left, timelineEnd = right, timelinePlayProgress = left))
        }
    }

    /**
     * Hides the editor UI and opens the text editor with this clip's id, sticker type and current
     * styling; the outcome comes back through the flow collected in launchInit.
     */
    private suspend fun handleOpenVideoEditTextDialog(action: OpenVideoEditTextDialog) {
        // Mention tracks (TextOverlayTrack) get a MENTION sticker and every other clip gets a TEXT sticker.
        val mt = action.mediaTrack; val c = if (mt is TextOverlayTrack) TextStickerType.MENTION else TextStickerType.TEXT
        // Font style and weight are passed as enum names, alongside the colors and text size.
        val state = TextEditParams(
            action.state.text,
            FontParams(action.state.font.fontStyle.name, action.state.font.weight.name),
            action.state.textColor,
            action.state.bgColor,
            action.state.textSize
        )
        updateState { ViewState(it.uiModel.copy(isShowUi = false)) }
        mainNavigator.openTextEditor(mt.id, c, state)
    }


    /**
     * Commits the buffered trim range to the crop controller, logs the crop, mirrors the range
     * into the state and resumes playback. handleTimelineStopRightDragging does the same steps.
     */
    private suspend fun handleTimelineSeekFinished() {
        isDragging = false
        timelineFlow?.applyCrop(Pair(timelineStart, timelineEnd))
        editorAnalytics.onCroppingApplied()
        updateState { ViewState(it.uiModel.copy(timelineStart = timelineStart, timelineEnd = timelineEnd)) }
        playController?.resume()
    }

    private suspend fun handleTimelineStopPlayDragging(action: TimelineStopPlayDragging) {
        isDragging = false
        // The seek position comes from playCutProgress. The state is updated before SeekProgress
        // is sent, so the label already matches the seek.
        val progress = action.playCutProgress
        updateState { ViewState(it.uiModel.copy(currentPositionProgress = progress, currentPositionLabel = formatPositionLabel(progress))) }
        sendEvent(SeekProgress(progress)); playController?.resume()
    }

    private suspend fun handleTimelineStopRightDragging() {
        isDragging = false
        timelineFlow?.applyCrop(Pair(timelineStart, timelineEnd))
        editorAnalytics.onCroppingApplied()
        updateState { ViewState(it.uiModel.copy(timelineStart = timelineStart, timelineEnd = timelineEnd)) }
        playController?.resume()
    }

    override suspend fun handleAction(action: VideoEditorAction) {
        Logger.tag(VideoEditViewModel::class.java.simpleName)
        Logger.debug("VideoEditorAction -> $action")
        when (action) {
            is Init -> {
                // Every later session lookup and publish call uses this id.
                sessionUuid = action.sessionUuid
                val state = publishStateUseCase.getPublishState(sessionUuid)
                val description = state.description
                // prompter_state is true when the prompter text is non-empty.
                val hasPrompter = state.prompterText.length > 0
                val event = Event("EDITOR", "screen_opened", listOf("description" to description, "prompter_state" to hasPrompter))
                editorAnalytics.analytics?.logEvent(AnalyticsChannel.STREAM, event)
                editorAnalytics.analytics?.logEvent(AnalyticsChannel.APPMETRICA, event)
            }
            is InitEditor -> handleInitEditor(action)
            is AddTextSticker -> mediaTrackController?.addTextTrack(action.text, MediaQuery.STICKER, false)
            is ChangeStickerMoveMode -> updateState { ViewState(it.uiModel.copy(isShowUi = !action.isEnabled)) }
            is RemoveTrack -> mediaTrackController?.removeTrack(action.trackId)
            is StickerEvent -> {
                val event = action.eventData
                Logger.tag(VideoEditViewModel::class.java.simpleName)
                Logger.debug("eventData = $event")
                // A config is replaced only when one already exists for the track; its id is kept,
                // and position, rotation and scale come from the gesture event.
                mediaTrackEffectController?.let {
                    val eventEffect = it.getTrackConfig(event.trackId)
                    eventEffect?.let { effect ->
                        mediaTrackEffectController?.replaceTrackConfig(MediaTrackConfig(effect.id, event.translation.x, event.translation.y, event.rotation, event.scale, 120), event.trackId)
                    }
                }
            }
            is DismissEditor -> mainNavigator.navigateBack()
            is Publish -> {
                publishStateUseCase.setSceneConfig(sessionUuid, action.sceneConfig)
                // A session with a parent is a repeat: its isRepeatEnabled flag (stored by setAllowComments)
                // is read after the scene config has been saved.
                val isReady = publishStateUseCase.getPublishState(sessionUuid).parentId > 0L
                publishStateUseCase.setAllowComments(sessionUuid, isReady)
                mainNavigator.openPublish(sessionUuid)
            }
            is DestroyEditor -> {
                // Sticker transforms are saved before teardown. Jobs are cancelled before the crop
                // controller is released and the references are cleared, so a later InitEditor
                // starts from a clean slate.
                val session = stickerSessionUseCase.getSession(sessionUuid)
                stickerSessionUseCase.updateSession(sessionUuid, session.copy(transformStates = action.state))
                stickerJob?.cancel()
                initJob?.cancel()
                timelineFlow?.release(); timelineFlow = null
                mediaTrackController = null
                mediaTrackEffectController = null
                playController = null
                editorScene = null
                updateState { ViewState(it.uiModel.copy(isEditorReady = false)) }
            }
            is OpenVideoEditTextDialog -> handleOpenVideoEditTextDialog(action)
            is ResetEditor -> updateState { ViewState(it.uiModel.copy(isShowUi = true)) }
            is TimelineRequestFrames -> timelineFlow?.let {
                if (action.count != it.frameExtractor.frameCount || it.frameExtractor.frameSize != action.size) {
                    it.frameExtractor.frameCount = action.count; it.frameExtractor.frameSize = action.size
                }
            }
            is PausePlayback, is PausePlaybackOnTouch -> {
                // PausePlayback and PausePlaybackOnTouch copy the applied range from the state, so
                // a drag that moves one handle keeps the other handle's value.
                // PausePlaybackRequest only pauses and keeps whatever was buffered before.
                isDragging = true
                // Remember the range the user starts dragging from
                val uiModel = getCurrentState().uiModel
                timelineStart = uiModel.timelineStart
                timelineEnd = uiModel.timelineEnd
                playController?.pause()
            }
            is PausePlaybackRequest -> { isDragging = true; playController?.pause() }
            is TimelineStopLeftDragging -> handleTimelineSeekFinished()
            is TimelineStopPlayDragging -> handleTimelineStopPlayDragging(action)
            is TimelineStopRightDragging -> handleTimelineStopRightDragging()
            is TimelineLeftProgressChanged -> { timelineStart = action.progress.toDouble(); }
            is TimelineRightProgressChanged -> { timelineEnd = action.progress.toDouble(); }
        }
    }

    /**
     * Failures are only logged; the state is left as it was.
     */
    override suspend fun handleError(action: VideoEditorAction, throwable: Throwable) {
        Logger.tag(VideoEditViewModel::class.java.simpleName)
        Logger.error("VideoEditor error = ${throwable.message}")
    }

    // Formats the playback position as m:ss
    private fun formatPositionLabel(progress: Float): String =
        editorScene?.let { scene -> "%d:%s".format(((((progress * scene.durationNs).toLong() - scene.startNs) / 1000000000L) / 60).toInt(), DecimalFormat("00").format(((((progress * scene.durationNs).toLong() - scene.startNs) / 1000000000L) % 60).toInt())) } ?: ""

    /**
     * One-shot events sent to the view, as opposed to the persistent UiModel state.
     */
    sealed class VideoEditorEvent : MvvmEvent
    data class SeekProgress(val progress: Float) : VideoEditorEvent()
    data class RemoveSticker(val stickerTrackId: Int): VideoEditorEvent()
    data class ApplyChanges(val stickerTrackId: Int, val state: TextStickerState) : VideoEditorEvent()
    data class StopEditing(val stickerTrackId: Int) : VideoEditorEvent()

    sealed class VideoEditorAction : MvvmAction
    data class TimelineLeftProgressChanged(val progress: Float, val fromUser: Boolean) : VideoEditorAction()
    data class TimelineRightProgressChanged(val progress: Float, val fromUser: Boolean) : VideoEditorAction()
    object PausePlayback : VideoEditorAction()
    object PausePlaybackRequest : VideoEditorAction()
    object PausePlaybackOnTouch : VideoEditorAction()
    data class TimelineStopPlayDragging(val playProgress: Float, val playCutProgress:Float) : VideoEditorAction()
    data class TimelineStopLeftDragging(val leftProgress: Float, val rightProgress: Float, val playProgress: Float, val playCutProgress: Float) : VideoEditorAction()
    data class TimelineStopRightDragging(val rightProgress: Float) : VideoEditorAction()
    data class Init(val sessionUuid: String) : VideoEditorAction()
    data class AddTextSticker(val text: String = "") : VideoEditorAction()
    object DismissEditor : VideoEditorAction()
    data class ChangeStickerMoveMode(val isEnabled: Boolean) : VideoEditorAction()
    data class InitEditor(val context: Context, val playController: Ticker?, val mediaTrackController: MediaTrackManager?, val mediaTrackEffectController: TrackConfigAccessor, val editorScene: Scene, val timelineMeasureData: MeasureData) : VideoEditorAction()
    data class RemoveTrack(val trackId: Int) : VideoEditorAction()
    data class StickerEvent(val eventData: StickerView.EventData) : VideoEditorAction()
    data class TimelineRequestFrames(val count: Int, val size: Size) : VideoEditorAction()
    data class OpenVideoEditTextDialog(val mediaTrack: TimelineClip, val state: TextStickerState) : VideoEditorAction()
    object ResetEditor : VideoEditorAction()
    data class Publish(val sceneConfig: SceneConfig) : VideoEditorAction()
    data class DestroyEditor(val state: Map<Int, StickerTransformState>) : VideoEditorAction()

    /**
     * Single snapshot of the screen; every update replaces it with a copy that has one or more
     * fields changed.
     */
    data class UiModel(
        val isEditorReady: Boolean = false,
        val stickerSession: StickerSession? = null,
        val state: PublishState? = null,
        val isShowUi: Boolean = true,
        val currentPositionProgress: Float = 0f,
        val currentPositionLabel: String = "",
        val isTimelineReady: Boolean = false,
        val timelineStart: Double = 0.0,
        val timelineEnd: Double = 0.0,
        val timelinePlayProgress: Double = 0.0,
        val timelineFrames: List<Bitmap> = listOf(),
    )

    /**
     * ViewState is the only subclass, so each updateState wraps a copied UiModel in a new
     * ViewState.
     */
    class ViewState(uiModel: UiModel) : VideoEditViewModel.BaseViewState(uiModel)
    sealed class BaseViewState(val uiModel: UiModel) : MvvmState

    /**
     * The explicit arguments equal UiModel's defaults, so the initial state is the same as a
     * default UiModel.
     */
    companion object { private fun createInitialState(): VideoEditViewModel.ViewState = VideoEditViewModel.ViewState(VideoEditViewModel.UiModel(isEditorReady = false, stickerSession = null, state = null, isShowUi = true)) }
}
