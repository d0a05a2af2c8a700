/*
 * Drives the publish screen by turning PublishAction values from the view into UiState updates on
 * LiveData and one-shot ViewEffects, and by calling use cases for publish state, tags and
 * navigation. Every action enters through doAction, which runs handleAction in viewModelScope and
 * logs any Exception instead of letting it escape. Init should come first: it sets
 * publishSessionUuid, sends the opened analytics and starts frame collection, and later handlers
 * read the model it filled. The flags exitRequested, tagsRequested and titleLoaded are shared
 * between handlers so that a deferred close, a single tag subscription and a one-time title fill
 * each happen once. Publish saves the cover and description, then passes control to
 * HandlePublishCoroutine.
 */
package com.welvono.features.publish.presentation

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Environment
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.AnalyticsChannel
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.BaseViewModel
import com.welvono.app.EditorAnalytics
import com.welvono.app.Logger
import com.welvono.app.FrameExtractor
import com.welvono.app.KeyValueStore
import com.welvono.app.MainNavigator
import com.welvono.app.PublishCompletedNavigationUseCase
import com.welvono.app.PublishStateUseCase
import com.welvono.app.Scene
import com.welvono.app.TagsUseCase
import com.welvono.app.ThreadSubjectsUseCase
import com.welvono.app.logException
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * The internal constructor properties can be read by other code in the same module, not just by
 * this class.
 */
class NewPublishViewModel(
    private val mainNavigator: MainNavigator,
    internal val authNavigationUseCase: AuthNavigationUseCase,
    internal val publishStateUseCase: PublishStateUseCase,
    internal val threadSubjectsUseCase: ThreadSubjectsUseCase,
    internal val publishCompletedNavigationUseCase: PublishCompletedNavigationUseCase,
    internal val tagsUseCase: TagsUseCase,
    private val tagsTextUseCase: KeyValueStore,
    private val editorAnalytics: EditorAnalytics
) : BaseViewModel() {

    /**
     * Handlers never build a model from scratch; they copy currentModel, so any field they don't
     * name carries over from the previous state.
     */
    data class UiModel(
        val publishSessionUuid: String,
        val title: String,
        val parentTitle: String,
        val titleCurrentSymbolsCount: Int,
        val tags: List<String>,
        val tagsCount: Int,
        val tagsString: String,
        val frames: List<Bitmap>,
        val coverFile: File?,
        val isKeyboardShown: Boolean,
        val isLoading: Boolean
    )

    /**
     * Loaded is emitted for content changes, Updated only for keyboard visibility, and Invalid
     * when Publish finds a blank title; each one carries the full model.
     */
    sealed class UiState(
        val uiModel: UiModel
    ) {
        class Loaded(uiModel: UiModel) : UiState(uiModel)
        class Updated(uiModel: UiModel) : UiState(uiModel)
        class Invalid(uiModel: UiModel) : UiState(uiModel)
    }

    // Close was requested while the keyboard was shown; navigate away once it hides
    private var exitRequested: Boolean = false
    /**
     * Set by the first handleAddTag so the tag-name flow gets only one collector; later calls only
     * open the tags screen.
     */
    private var tagsRequested: Boolean = false
    // The stored description fills the title only on the first frames emission, so later emissions
    // and a new Init from a view made again keep what the user has typed.
    private var titleLoaded: Boolean = false

    /**
     * Starts as an empty model with isLoading true, so state.value is never null. Only
     * CoverBitmapChanged sets isLoading back to false.
     */
    val state: MutableLiveData<UiState> by lazy {
        MutableLiveData<UiState>(
            UiState.Loaded(UiModel("", "", "", 0, listOf(), 0, "", listOf(), null, false, true))
        )
    }

    /**
     * The non-null assertion holds because state starts with a value and every handler assigns a
     * non-null UiState.
     */
    internal val currentModel: UiModel
        get() = state.value!!.uiModel

    /**
     * Holds one-off events such as ConfirmExit, kept apart from the persistent state.
     */
    val effects = SingleLiveData<ViewEffect>()

    /**
     * Builds one property list and tracks it twice, as PUBLISHING/OPENED on STREAM and
     * EDITOR/PUBLISHING_OPENED on AMPLITUDE. Nothing is sent when analytics is null. For example,
     * a gallery upload with no tags gives uploadedfiles_count 1 and tags_added false.
     */
    private suspend fun sendOpenedEvent(
        publishSessionUuid: String
    ) {
        val publishState = publishStateUseCase.getPublishState(publishSessionUuid)
        val uploadedFilesCount = if (publishState.isFromGallery) 1 else 0
        // Takes only the first emission; tags_added is false when the flow ends empty or emits an
        // empty list.
        val tagsAdded = tagsUseCase.observeTagNames().firstOrNull()?.isNotEmpty() ?: false
        val description = publishState.description
        val promptState = publishState.prompterText.isNotEmpty()
        val eventProps = listOf(
            "uploadedfiles_count" to uploadedFilesCount,
            "tags_added" to tagsAdded,
            "description" to description,
            "prompter_state" to promptState
        )
        editorAnalytics.analytics?.track(
            AnalyticsChannel.STREAM,
            Event("PUBLISHING", "OPENED", eventProps)
        )
        editorAnalytics.analytics?.track(
            AnalyticsChannel.AMPLITUDE,
            Event("EDITOR", "PUBLISHING_OPENED", eventProps)
        )
    }

    private suspend fun handleInit(
        action: PublishAction.Init
    ) {
        // Loading is set before the uuid check, so a null uuid throws after this state is shown,
        // and doAction then logs the exception.
        state.value = UiState.Loaded(currentModel.copy(isLoading = true))
        val publishSessionUuid = action.publishSessionUuid
            ?: throw IllegalStateException("publishSessionUuid can not be null")
        sendOpenedEvent(publishSessionUuid = publishSessionUuid)
        // Without a scene no frames are collected, so title, parentTitle and tags stay empty until
        // other actions fill them.
        action.scene?.let { scene ->
            viewModelScope.launch {
                val frameExtractor = FrameExtractor(
                    scene = scene,
                    context = action.context,
                    flowRepeatableImmediately = true,
                    1
                )
                with(frameExtractor) {
                    // Frame count and size are assigned before collectFrames is called.
                    frameCount = 10
                    frameSize = Size(500, 889)
                    collectFrames()
                    // This runs in its own launched coroutine, so handleInit returns while
                    // collection continues. Each emission rereads the publish state and the
                    // current tag list and rebuilds the model around the new frames.
                    frames.collect { frames ->
                        val publishState = publishStateUseCase.getPublishState(
                            uuid = publishSessionUuid
                        )
                        val description = publishState.description
                        val parentTitle = publishState.parentTitle
                        val tags = tagsUseCase.observeTagNames().firstOrNull() ?: emptyList()
                        val tagsCount = tags.size
                        val tagsString = tags.joinToString(" ")
                        state.value = UiState.Loaded(
                            currentModel.copy(
                                publishSessionUuid = publishSessionUuid,
                                title = if (titleLoaded) currentModel.title else description,
                                parentTitle = parentTitle,
                                tags = tags,
                                tagsCount = tagsCount,
                                tagsString = tagsString,
                                frames = frames
                            )
                        )
                        titleLoaded = true
                    }
                }
            }
        }
    }

    private suspend fun handleIsKeyboardShown(
        action: PublishAction.IsKeyboardShown
    ) {
        // Keyboard changes always emit Updated, whether or not an exit is pending.
        val new = currentModel.copy(isKeyboardShown = action.isShown)
        state.value = UiState.Updated(new)
        if (!exitRequested) return
        // A pending exit survives keyboard-shown events and only completes once the keyboard
        // hides, after a 100 ms pause.
        if (!action.isShown) {
            exitRequested = false
            delay(100)
            mainNavigator.close()
        }
    }

    /**
     * The collector stays active for the life of viewModelScope, so tag lists changed later update
     * tags, tagsCount and the space-joined tagsString. The tags screen opens on every call.
     */
    private fun handleAddTag() {
        if (!tagsRequested) {
            tagsRequested = true
            viewModelScope.launch {
                tagsUseCase.observeTagNames().collect { tags ->
                    state.value = UiState.Loaded(
                        currentModel.copy(
                            tags = tags,
                            tagsCount = tags.size,
                            tagsString = tags.joinToString(" ")
                        )
                    )
                }
            }
        }
        mainNavigator.openTags()
    }

    private suspend fun handleAction(action: PublishAction) {
        when (action) {
            is PublishAction.Init -> {
                handleInit(action = action)
            }
            is PublishAction.Close -> {
                // With the keyboard up, the close is deferred: the view is asked to confirm, and
                // handleIsKeyboardShown does the actual close.
                if (currentModel.isKeyboardShown) {
                    exitRequested = true
                    effects.value = ViewEffect.ConfirmExit
                } else {
                    mainNavigator.close()
                }
            }
            is PublishAction.AddTag -> {
                handleAddTag()
            }
            is PublishAction.CoverBitmapChanged -> {
                val imageFile =
                    ContextWrapper(action.context).getDir(Environment.DIRECTORY_PICTURES, 0)
                // A random UUID name gives each cover change its own JPEG file in the app's
                // private pictures directory.
                val file = File(imageFile, UUID.randomUUID().toString() + ".jpg")
                // A null bitmap writes no file and keeps the current cover.
                action.bitmap?.let { bitmap ->
                    val output = FileOutputStream(file)
                    // JPEG at quality 80.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
                    output.run { flush()
                        close() }
                }
                // This is the only place isLoading returns to false.
                state.value = UiState.Loaded(
                    currentModel.copy(
                        coverFile = if (action.bitmap != null) file else currentModel.coverFile,
                        isLoading = false
                    )
                )
            }
            is PublishAction.TitleChanged -> {
                with(action) {
                    // The stored title is the result of resolve, while the symbol count uses the
                    // length of the raw newTitle.
                    if (newTitle != currentModel.title) {
                        state.value = UiState.Loaded(
                            currentModel.copy(
                                title = tagsTextUseCase.resolve(newTitle),
                                titleCurrentSymbolsCount = newTitle.length
                            )
                        )
                        // If the typed text contains tags, this goes through handleAddTag, which
                        // also opens the tags screen.
                        val containsTags = tagsTextUseCase.contains(newTitle)
                        if (containsTags) {
                            handleAddTag()
                        }
                    }
                }
            }
            is PublishAction.Publish -> {
                val title = currentModel.title
                // An empty or whitespace-only title emits Invalid with the model unchanged and
                // saves nothing.
                if (title.isEmpty() || title.isBlank()) {
                    state.value = UiState.Invalid(currentModel)
                } else {
                    // A cover is stored only if one was chosen; the description is always stored
                    // before publishing starts.
                    currentModel.coverFile?.let {
                        publishStateUseCase.setCover(
                            coverFile = it,
                            uuid = currentModel.publishSessionUuid
                        )
                    }
                    publishStateUseCase.setDescription(
                        uuid = currentModel.publishSessionUuid,
                        description = title
                    )
                    // Publishing runs in a new coroutine, so handleAction returns without waiting
                    // for it.
                    viewModelScope.launch {
                        val handlePublish = HandlePublishCoroutine(
                            viewModel = this@NewPublishViewModel,
                            session = action
                        )
                        handlePublish()
                    }
                }
            }
            is PublishAction.IsKeyboardShown -> {
                handleIsKeyboardShown(action)
            }
        }
    }

    /**
     * Each call launches a separate coroutine, so actions that suspend, such as Init's analytics
     * or the 100 ms close delay, do not block later actions.
     */
    fun doAction(action: PublishAction) {
        viewModelScope.launch {
            try {
                handleAction(action = action)
            } catch (it: Exception) {
                logException(Logger, it)
            }
        }
    }

    override fun onCleared() {
        // The viewModelScope collectors are cancelled when the ViewModel is cleared.
        tagsRequested = false
        super.onCleared()
    }

    sealed class ViewEffect {
        object ConfirmExit : ViewEffect()
    }

    sealed class PublishAction {
        /**
         * publishSessionUuid is nullable here, but handleInit throws if it is null; scene is
         * optional and only enables frame extraction.
         */
        data class Init(
            val context: Context,
            val publishSessionUuid: String?,
            val scene: Scene?
        ) : PublishAction()
        object Close : PublishAction()
        object AddTag : PublishAction()
        data class IsKeyboardShown(
            val isShown: Boolean = false
        ) : PublishAction()
        data class CoverBitmapChanged(
            val context: Context,
            val bitmap: Bitmap?
        ) : PublishAction()
        data class TitleChanged(
            val newTitle: String
        ) : PublishAction()
        data class Publish(
            val context: Context
        ) : PublishAction()
    }
}
