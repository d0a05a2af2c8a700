/*
 * Runs the camera recording screen: each RecordAction the screen sends is handled in its own
 * coroutine, and the results come back as a new UiModel wrapped in a RecordStateItem on uiState,
 * plus RecordEvent commands on events. Recorded clips are RecordPart entries kept by the
 * PublishRepository, and the collectors started in init copy that repository's state into the UI
 * model. A publish draft, keyed by prompterId, is created on the first Init and later receives the
 * URIs, description and flags that the publish screen reads. Init has to come first, because it
 * sets prompterId and the minimum and maximum durations that the other actions use.
 */
package com.welvono.features.record.camera.impl.record

import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.Logger2
import com.welvono.app.StatefulViewModel
import com.welvono.app.CameraEventTracker
import com.welvono.app.EditDescriptionUseCase
import com.welvono.app.EditPrompterUseCase
import com.welvono.app.FeatureToggle
import com.welvono.app.MainNavigator
import com.welvono.app.OneTimeFlagStore
import com.welvono.app.PartFileProvider
import com.welvono.app.PublishRepository
import com.welvono.app.PublishStateUseCase
import com.welvono.app.R
import com.welvono.app.RecordPart
import com.welvono.app.RecordingState
import com.welvono.app.TagsUseCase
import com.welvono.app.ThreadSubjectsUseCase
import com.welvono.app.UpdateResult
import com.welvono.app.AuthLocalDataSource
import com.welvono.app.ValidateVideoFileUseCase
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.platform.stdlib.MediaExtractorResolver
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.uikit.common.SingleLiveData
import com.welvono.platform.xcore.pickVideo
import com.welvono.platform.xcore.validateVideoFile
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class RecordViewModel(
    private val publishStateUseCase: PublishStateUseCase,
    private val threadSubjectUseCase: ThreadSubjectsUseCase,
    private val recordPartsUseCase: PublishRepository,
    private val validateVideoFileUseCase: ValidateVideoFileUseCase,
    private val resourceResolver: ResourceResolver,
    private val mainNavigator: MainNavigator,
    private val userLocalDataSource: AuthLocalDataSource,
    private val editDescriptionUseCase: EditDescriptionUseCase,
    private val tagsUseCase: TagsUseCase,
    featureToggle: FeatureToggle,
    private val editPrompterUseCase: EditPrompterUseCase,
    private val cameraAnalytics: CameraEventTracker,
    private val oneTimeFlagsStorage: OneTimeFlagStore,
    private val mediaExtractorResolver: MediaExtractorResolver,
) : StatefulViewModel() {

    /**
     * Stays empty until the first Init. An empty value is what makes Init create a draft instead
     * of resetting one. After that it keys every publishStateUseCase call and the draft filter in
     * init.
     */
    private var prompterId: String = ""

    /**
     * isFeaturePrompterEnabled is read from the feature toggle once, when the ViewModel is built.
     * The user-controlled isPrompterModeEnabled starts out false.
     */
    private val initialUiState =
        UiModel(
            isFeaturePrompterEnabled = featureToggle.isEnabled(FeatureToggleType.PROMPTER_MODE),
        )

    /**
     * Starts with a value, so the non-null assertion in currentUiState holds from construction
     * onward.
     */
    private val uiStateFlow = MutableLiveData<RecordStateItem>(RecordStateItem.Init(initialUiState))

    val uiState: LiveData<RecordStateItem> = uiStateFlow

    /**
     * One-off commands for the screen, such as starting the camera with an output path or showing
     * a message, go here instead of into uiState.
     */
    private val eventsData = SingleLiveData<RecordEvent>()

    val events: SingleLiveData<RecordEvent> = eventsData

    /**
     * MediaFormat.KEY_DURATION is in microseconds, so dividing by 1000 gives milliseconds: for
     * example, 12_500_000 µs gives 12500 ms. Only track 0 is read. Any throwable, including a
     * missing duration key, gives 0, so analytics never fails because of it.
     */
    private fun Uri.getDurationInMillis(): Long {
        try {
            var duration: Long = 0
            mediaExtractorResolver.getParams(this) { extractor ->
                duration = extractor.getTrackFormat(0).getLong(MediaFormat.KEY_DURATION)
            }
            return duration / 1000
        } catch (ex: Throwable) {
            return 0
        }
    }

    /**
     * Every handler builds its next state by copying this model, so fields set by one handler or
     * collector carry over into all later states.
     */
    private val currentUiState
        get() = uiStateFlow.value!!.uiModel

    /**
     * Each call starts a separate coroutine, so when a handler calls doAction it does not wait for
     * the nested action to finish. An Exception is logged and becomes an Error state that keeps
     * the last UI model, so the screen still has all of its fields.
     */
    fun doAction(action: RecordAction) {
        viewModelScope.launch {
            try {
                Logger2.tag(this@RecordViewModel.javaClass.simpleName)
                Logger2.debug("action = $action")
                handleAction(action)
            } catch (ex: Exception) {
                Logger2.tag(this@RecordViewModel.javaClass.simpleName)
                Logger2.error(ex)
                uiStateFlow.value = RecordStateItem.Error(ex.message ?: ex.toString(), currentUiState)
            }
        }
    }

    private suspend fun handleAction(action: RecordAction) {
        when (action) {
            is RecordAction.Init -> {
                // On the first Init, a random UUID draft is built from the navigation bundle.
                // Missing ids default to -1 and missing strings to "". Later Inits keep the same
                // id and only reset that draft's state.
                if (prompterId.isEmpty()) {
                    val args = action.args
                    val parentId = args.getLong("parentID", -1L)
                    val parentUserId = args.getLong("parentUserId", -1L)
                    val threadType = args.getString("threadType", "")
                    val selectedFriends = args.getLongArray("selectedFriends")?.asList() ?: emptyList()
                    val skipPublishScreen = args.getBoolean("skipPublishScreen", false)
                    val parentTitle = args.getString("parent_title", "")
                    val createdAt = System.currentTimeMillis()
                    val id = UUID.randomUUID().toString()
                    publishStateUseCase.putState(
                        id,
                        publishStateUseCase.getPublishState(id).copy(
                            parentId = parentId,
                            parentUserId = parentUserId,
                            sourceUris = action.sourceUris,
                            userSourceUris = action.userUris,
                            skipPublishScreen = skipPublishScreen,
                            prevScreenTypeOrdinal = 1,
                            threadType = threadType,
                            selectedFriends = selectedFriends,
                            sessionTime = createdAt,
                            hashTags = emptyList(),
                            parentTitle = parentTitle,
                        ),
                    )
                    prompterId = id
                } else {
                    publishStateUseCase.resetState(prompterId)
                }
                // These are applied on every Init and read by RecordingStarted when it decides
                // whether a new part still fits.
                recordPartsUseCase.minDuration = action.minDuration
                recordPartsUseCase.maxDuration = action.maxDuration
            }

            is RecordAction.UpdateRecordDuration -> {
                // The duration is applied only to a part that is still being recorded
                val lastPart = recordPartsUseCase.parts.lastOrNull()
                // isUpdated stays true only while a part is still recording and has not used up
                // the time. In every other case, including when there are no parts or the last
                // part is already finished, recording is stopped below.
                var isUpdated = false
                if (lastPart != null && !lastPart.isFinished) {
                    lastPart.duration = action.duration
                    recordPartsUseCase.updateState()
                    val state = recordPartsUseCase.state.value
                    isUpdated = true
                    // Example: maxDuration is 60000, and the state's total reaches 60000 after
                    // this update. finishPart runs, and the screen gets RecordStopped without
                    // waiting for RecordingEnded.
                    if (state.totalDuration() >= state.maxDuration) {
                        recordPartsUseCase.finishPart()
                        isUpdated = false
                    }
                }
                if (!isUpdated) {
                    // The snapshot is taken after isRecording is cleared, so RecordStopped carries
                    // the prompter settings and the emptiness of the recording state as they are
                    // after stopping.
                    uiStateFlow.value = RecordStateItem.Init(currentUiState.copy(isRecording = false))
                    val uiModel = currentUiState
                    eventsData.value =
                        RecordEvent.RecordStopped(
                            isPrompterModeEnabled = uiModel.isPrompterModeEnabled,
                            prompterSpeed = uiModel.prompterSpeed,
                            isRecordingStateEmpty = uiModel.recordingState.isEmpty(),
                        )
                }
            }

            is RecordAction.RecordingStarted -> {
                val minDuration = recordPartsUseCase.minDuration
                val maxDuration = recordPartsUseCase.maxDuration
                var recordedDuration = 0L
                for (part in recordPartsUseCase.parts) {
                    recordedDuration += part.duration
                }
                // A new part is started only if the remaining time is not below the minimum duration
                var newPart: RecordPart? = null
                // Example: min 3000 and max 60000 with 58000 already recorded leaves 2000, so no
                // part is made and the max-duration message is shown. With 55000 recorded, 5000 is
                // left and a part is appended.
                if (maxDuration - recordedDuration >= minDuration) {
                    newPart = RecordPart(PartFileProvider(recordPartsUseCase))
                    recordPartsUseCase.parts.add(newPart)
                }
                if (newPart == null) {
                    eventsData.value =
                        RecordEvent.Message(
                            resourceResolver.getString(com.welvono.platform.strings.R.string.camera_max_duration),
                        )
                } else {
                    // The snapshot is taken before the state update, so hasCompletedPart and the
                    // prompter settings in RecordStarted describe the parts that existed before
                    // this one.
                    val uiModel = currentUiState
                    uiStateFlow.value =
                        RecordStateItem.Init(uiModel.copy(isRecording = true, isNextVisible = true))
                    eventsData.value =
                        RecordEvent.RecordStarted(
                            outputPath = newPart.uri.toString(),
                            isPrompterModeEnabled = uiModel.isPrompterModeEnabled,
                            prompterSpeed = uiModel.prompterSpeed,
                            hasCompletedPart = uiModel.recordingState.hasCompletedPart,
                        )
                    cameraAnalytics.trackEvent("recording_started", emptyList())
                }
            }

            is RecordAction.RecordingEnded -> {
                // The part is finished first. The UI model read next holds whatever recording
                // state the collector has stored up to this point.
                recordPartsUseCase.finishPart()
                val uiModel = currentUiState
                uiStateFlow.value =
                    RecordStateItem.Init(
                        uiModel.copy(
                            isRecording = false,
                            isNextVisible = uiModel.recordingState.hasCompletedPart,
                        ),
                    )
                eventsData.value =
                    RecordEvent.RecordStopped(
                        isPrompterModeEnabled = uiModel.isPrompterModeEnabled,
                        prompterSpeed = uiModel.prompterSpeed,
                        isRecordingStateEmpty = uiModel.recordingState.isEmpty(),
                    )
                cameraAnalytics.trackEvent("recording_ended", emptyList())
            }

            is RecordAction.FlipCamera -> {
                // Analytics only; the camera switch itself happens on the screen. The facing is
                // sent as its enum name in lower case.
                val activeCamera =
                    if (action.isFrontCamera) {
                        CameraEventTracker.CameraFacing.FRONT_CAMERA
                    } else {
                        CameraEventTracker.CameraFacing.MAIN_CAMERA
                    }
                cameraAnalytics.trackEvent("flipped", listOf("state" to activeCamera.name.lowercase()))
            }

            is RecordAction.PickVideo -> handlePickVideo()

            is RecordAction.Next -> {
                // The recorded-parts path stores false here, and the picked-video path in
                // handlePickVideo stores true, before the same open-next-screen step runs.
                publishStateUseCase.setAdult(prompterId, false)
                handleOpenNextScreen(null)
            }

            is RecordAction.DeleteLastPart -> {
                // last() throws when there are no URIs. doAction then turns that into an Error
                // state. The duration is measured before the part and its file are removed.
                val lastUri = recordPartsUseCase.uris.last()
                cameraAnalytics.trackEvent(
                    "mediacut_deleted",
                    listOf(
                        "file_type" to CameraEventTracker.CaptureMode.VIDEO,
                        "duration" to lastUri.getDurationInMillis(),
                    ),
                )
                val removedPart = recordPartsUseCase.parts.removeLastOrNull()
                if (removedPart != null) {
                    // updateState publishes the shorter list. The collector in init then updates
                    // Next visibility and the recording state in the UI.
                    removedPart.file.delete()
                    recordPartsUseCase.updateState()
                }
            }

            is RecordAction.EditDescription -> {
                // Ignored while recording. The prompter is hidden while the dialog is open, and is
                // shown again through RecordingInterrupted when the description result arrives.
                if (!currentUiState.isRecording) {
                    uiStateFlow.value = RecordStateItem.Loaded(currentUiState.copy(isPrompterVisible = false))
                    val uiModel = currentUiState
                    mainNavigator.showSessionActionsDialog(
                        uiModel.isPrompterModeEnabled,
                        prompterId,
                        uiModel.userNickName,
                        uiModel.userAvatarUrl,
                        uiModel.parentTitle,
                    )
                }
            }

            is RecordAction.RecordingInterrupted -> {
                // Refreshed shows the prompter again only when prompter mode is on, so a dialog
                // that is dismissed does not bring up a disabled prompter.
                uiStateFlow.value =
                    RecordStateItem.Refreshed(
                        currentUiState.copy(isPrompterVisible = currentUiState.isPrompterModeEnabled),
                    )
            }

            is RecordAction.Back -> handleBack()

            // The screen's stop has already sent RecordingEnded, which finished the part; pause and
            // lock change only the record panel.
            RecordAction.Pause, RecordAction.Lock -> Unit

            is RecordAction.PrompterToggle -> {
                cameraAnalytics.reportPrompterToggled(true)
                // The prompter text is reread from the draft each time, so text saved by the
                // prompter editor shows up when the prompter opens.
                uiStateFlow.value =
                    RecordStateItem.Init(
                        currentUiState.copy(
                            prompterText = publishStateUseCase.getPublishState(prompterId).prompterText,
                            isPrompterVisible = true,
                        ),
                    )
            }

            is RecordAction.EditPrompter -> {
                // Ignored while recording. Prompter mode is switched on before the options dialog
                // opens. The info dialog is added only while the stored "promtper_onboaring_key"
                // flag is still false, and that flag is not written here.
                if (!currentUiState.isRecording) {
                    uiStateFlow.value =
                        RecordStateItem.Loaded(
                            currentUiState.copy(
                                isPrompterVisible = false,
                                isPrompterModeEnabled = true,
                            ),
                        )
                    mainNavigator.showSessionOptionsDialog(prompterId)
                    if (!oneTimeFlagsStorage.preferences.getBoolean("promtper_onboaring_key", false)) {
                        mainNavigator.showInfoDialog()
                    }
                }
            }

            is RecordAction.EditPrompterFinished -> handlePrompterFinished(action.enablePrompterMode)

            is RecordAction.ChangePrompterSpeed -> {
                // The speed can only be changed before any part is recorded
                if (currentUiState.recordingState.parts.isEmpty()) {
                    // The speeds cycle 1 → 1.5 → 2 → 0 → 1. Any other value, including the default
                    // 0f, first becomes 1f. Example: starting from 0f the new speed is 1f,
                    // reported as "x1".
                    val speed = currentUiState.prompterSpeed
                    val newSpeed =
                        when (speed) {
                            1f -> 1.5f
                            1.5f -> 2f
                            2f -> 0f
                            else -> 1f
                        }
                    val speedName =
                        when (newSpeed) {
                            0f -> "off"
                            1f -> "x1"
                            1.5f -> "x1.5"
                            2f -> "x2"
                            else -> ""
                        }
                    cameraAnalytics.trackEvent("prompterspeed_switched", listOf("prompter_speed" to speedName))
                    uiStateFlow.value = RecordStateItem.Init(currentUiState.copy(prompterSpeed = newSpeed))
                    // This reads currentUiState after it has been updated, so the event carries
                    // newSpeed.
                    eventsData.value =
                        RecordEvent.ChangedPromptSpeed(
                            speed = currentUiState.prompterSpeed,
                            hasCompletedPart = currentUiState.recordingState.hasCompletedPart,
                        )
                }
            }

            is RecordAction.PrompterFinishedCheck -> cameraAnalytics.reportPrompterToggled(true)
        }
    }

    init {
        // This first copy runs on the initial model, before any collector starts. A missing user
        // gives empty nickname and avatar strings.
        uiStateFlow.value =
            RecordStateItem.Init(
                currentUiState.copy(
                    userNickName = userLocalDataSource.getUser()?.nickName ?: "",
                    userAvatarUrl = userLocalDataSource.getUser()?.avatar ?: "",
                ),
            )

        viewModelScope.launch {
            // collectLatest drops unfinished handling when a new recording state arrives. Each
            // state is first published as Empty. It is then republished as Init only when not
            // recording, so during a take observers see just the Empty state.
            recordPartsUseCase.state.collectLatest { recordingState ->
                uiStateFlow.value =
                    RecordStateItem.Empty(
                        currentUiState.copy(
                            isNextVisible = recordingState.parts.isNotEmpty(),
                            recordingState = recordingState,
                        ),
                    )
                if (currentUiState.isRecording.not()) {
                    uiStateFlow.value = RecordStateItem.Init(currentUiState)
                }
            }
        }

        viewModelScope.launch {
            // Both results restore prompter visibility. Only Success also sets the new
            // description, on the screen and in the draft that the publish screen reads.
            editDescriptionUseCase.getResults().collect { event ->
                when (event) {
                    is UpdateResult.Empty -> doAction(RecordAction.RecordingInterrupted)
                    is UpdateResult.Success -> {
                        // The interruption is started first, in its own coroutine, and then the
                        // description is written to the UI model and to the draft.
                        doAction(RecordAction.RecordingInterrupted)
                        uiStateFlow.value =
                            RecordStateItem.Init(currentUiState.copy(description = event.newDescription))
                        publishStateUseCase.setDescription(prompterId, event.newDescription)
                    }
                }
            }
        }

        viewModelScope.launch {
            // Each emission of tag names replaces hashTags in the UI model and is published as a
            // Loaded state.
            tagsUseCase.observeTagNames().collectLatest { item ->
                uiStateFlow.value = RecordStateItem.Loaded(currentUiState.copy(hashTags = item))
            }
        }

        viewModelScope.launch {
            // prompterId is read on each emission, so only drafts for the current id get through.
            // Emissions before the first Init pass only if the draft map holds a value for the
            // empty key. Missing fields in a draft become empty text or an empty tag list.
            publishStateUseCase.state
                .filter { item -> item[prompterId] != null }
                .collectLatest { item ->
                    val draftValue = item[prompterId]
                    val description = draftValue?.description ?: ""
                    // Each hashtag is shown by name, and a tag with no name becomes an empty
                    // string.
                    val hashTagStrings = draftValue?.hashTags?.map { hashtag -> hashtag.name.orEmpty() } ?: emptyList()
                    val title = draftValue?.parentTitle ?: ""
                    uiStateFlow.value =
                        RecordStateItem.Init(
                            currentUiState.copy(
                                description = description,
                                hashTags = hashTagStrings,
                                parentTitle = title,
                            ),
                        )
                }
        }

        viewModelScope.launch {
            // Every result from the prompter editor is passed on as EditPrompterFinished, which
            // handlePrompterFinished then applies.
            editPrompterUseCase.promptState().collect { item ->
                doAction(
                    RecordAction.EditPrompterFinished(
                        enablePrompterMode = item,
                    ),
                )
            }
        }
    }

    /**
     * A null result from pickVideo means nothing was picked, and the method returns without an
     * event. A video that fails validation produces only a warning log and a message.
     */
    suspend fun handlePickVideo() {
        val videoUri = pickVideo() ?: return
        if (validateVideoFile(validateVideoFileUseCase.source, videoUri)) {
            cameraAnalytics.trackEvent(
                "file_uploaded",
                listOf(
                    "file_type" to CameraEventTracker.CaptureMode.VIDEO,
                    "duration" to videoUri.getDurationInMillis(),
                ),
            )
            publishStateUseCase.setAdult(prompterId, true)
            handleOpenNextScreen(
                videoUris = listOf(videoUri),
            )
        } else {
            Logger2.tag(javaClass.simpleName)
            Logger2.warn("file $videoUri is not valid")
            eventsData.value =
                RecordEvent.Message(
                    resourceResolver.getString(R.string.not_support_format),
                )
        }
    }

    /**
     * A non-empty videoUris list wins. A null or empty list falls back to the recorded part URIs.
     * Either way the URIs are saved into the draft as strings before the publish screen opens.
     */
    suspend fun handleOpenNextScreen(
        videoUris: List<Uri>?,
    ) {
        val uris = videoUris?.takeIf { it.isNotEmpty() } ?: recordPartsUseCase.uris.toList()
        publishStateUseCase.setUris(
            uuid = prompterId,
            uris = uris.map { it.toString() },
        )
        // The loading flag is shown for a fixed 1000 ms before analytics and navigation.
        loading.value = true
        delay(1000)
        loading.value = false
        // The draft and the first tag-names emission are read only for the "saved" analytics
        // event. firstOrNull waits for that flow's first value, or for it to finish.
        val chip = publishStateUseCase.getPublishState(prompterId)
        val tagList = tagsUseCase.observeTagNames().firstOrNull() ?: emptyList()
        cameraAnalytics.trackEvent(
            "saved",
            listOf(
                "tags_added" to tagList.isNotEmpty(),
                "description" to chip.description,
            ),
        )
        mainNavigator.openPublishDetails(prompterId)
    }

    /**
     * Back is handled in priority order. A running take is ended. In prompter mode, the prompter
     * editor opens if parts exist, and prompter mode is switched off if none exist. Only when none
     * of these apply are tags and thread subjects cleared and the screen left.
     */
    suspend fun handleBack() {
        if (currentUiState.isRecording) {
            doAction(RecordAction.RecordingEnded)
            return
        }
        if (currentUiState.isPrompterModeEnabled && currentUiState.recordingState.parts.isNotEmpty()) {
            doAction(RecordAction.EditPrompter)
            return
        }
        if (currentUiState.isPrompterModeEnabled && currentUiState.recordingState.parts.isEmpty()) {
            cameraAnalytics.reportPrompterToggled(false)
            uiStateFlow.value =
                RecordStateItem.Init(
                    currentUiState.copy(
                        isPrompterVisible = false,
                        isPrompterModeEnabled = false,
                    ),
                )
            return
        }
        tagsUseCase.clearTags()
        threadSubjectUseCase.clear()
        cameraAnalytics.trackEvent("closed", emptyList())
        mainNavigator.back()
    }

    /**
     * The 200 ms delay runs before the prompter's visibility changes. A true result also runs
     * PrompterToggle, which loads the prompter text. A false result turns off both visibility and
     * prompter mode.
     */
    suspend fun handlePrompterFinished(item: Boolean) {
        delay(200)
        uiStateFlow.value =
            RecordStateItem.Refreshed(
                currentUiState.copy(isPrompterVisible = item),
            )
        if (item) {
            doAction(RecordAction.PrompterToggle)
        } else {
            uiStateFlow.value =
                RecordStateItem.Init(
                    currentUiState.copy(
                        isPrompterVisible = item,
                        isPrompterModeEnabled = item,
                    ),
                )
        }
    }

    /**
     * Inputs from the screen. handleAction handles every subtype; FlipCamera,
     * PrompterFinishedCheck, Pause and Lock only send analytics or do nothing.
     */
    sealed class RecordAction {
        /**
         * The args bundle supplies the draft fields. The optional URI lists go into the draft
         * unchanged, and the durations are in the same unit as the part durations they are
         * compared with.
         */
        data class Init(
            val args: Bundle,
            val sourceUris: List<String> = emptyList(),
            val userUris: List<String> = emptyList(),
            val minDuration: Long,
            val maxDuration: Long,
        ) : RecordAction()

        object RecordingStarted : RecordAction()
        object RecordingInterrupted : RecordAction()
        object RecordingEnded : RecordAction()
        object PrompterToggle : RecordAction()
        data class EditPrompterFinished(val enablePrompterMode: Boolean) : RecordAction()
        data class UpdateRecordDuration(val duration: Long) : RecordAction()

        data class FlipCamera(
            val isFrontCamera: Boolean,
        ) : RecordAction()

        object PrompterFinishedCheck : RecordAction()
        object Back : RecordAction()
        object ChangePrompterSpeed : RecordAction()
        object EditDescription : RecordAction()
        object EditPrompter : RecordAction()
        object Next : RecordAction()
        object PickVideo : RecordAction()
        object DeleteLastPart : RecordAction()
        object Pause : RecordAction()
        object Lock : RecordAction()
    }

    /**
     * Commands sent to the screen once, next to the ongoing state in uiState.
     */
    sealed class RecordEvent {
        class Message(val message: String) : RecordEvent()
        object Empty : RecordEvent()
        object Finished : RecordEvent()

        /**
         * outputPath is the new part's URI, where the screen writes the clip. The prompter fields
         * let the screen start the prompter together with the take.
         */
        data class RecordStarted(
            val outputPath: String,
            val isPrompterModeEnabled: Boolean,
            val prompterSpeed: Float,
            val hasCompletedPart: Boolean,
        ) : RecordEvent()

        data class ChangedPromptSpeed(
            val speed: Float,
            val hasCompletedPart: Boolean,
        ) : RecordEvent()

        data class RecordStopped(
            val isPrompterModeEnabled: Boolean,
            val prompterSpeed: Float,
            val isRecordingStateEmpty: Boolean,
        ) : RecordEvent()
    }

    /**
     * Every variant carries a complete UiModel, so an observer can always redraw from it. The
     * variant shows which kind of update produced the model.
     */
    sealed class RecordStateItem(
        val uiModel: UiModel,
    ) {
        class Init(uiModel: UiModel) : RecordStateItem(uiModel)
        class Loaded(uiModel: UiModel) : RecordStateItem(uiModel)
        class Empty(uiModel: UiModel) : RecordStateItem(uiModel)
        class Error(
            errorMessage: String,
            uiModel: UiModel,
        ) : RecordStateItem(uiModel)
        class Refreshed(uiModel: UiModel) : RecordStateItem(uiModel)
    }

    /**
     * Only the fields that this ViewModel sets change here. isNextVisible follows whether the
     * parts list is non-empty, and prompterSpeed 0f is the "off" step of the speed cycle.
     */
    data class UiModel(
        val isRecording: Boolean = false,
        val isNextVisible: Boolean = false,
        val userNickName: String = "",
        val userAvatarUrl: String = "",
        val isTrackPanelVisible: Boolean = false,
        val partCount: Int = 0,
        val description: String = "",
        val hashTags: List<String> = emptyList(),
        val recordingState: RecordingState = RecordingState(),
        val parentTitle: String = "",
        val isFeaturePrompterEnabled: Boolean = false,
        val prompterText: String = "",
        val prompterSpeed: Float = 0f,
        val isPrompterVisible: Boolean = false,
        val isPrompterModeEnabled: Boolean = false,
    )
}
