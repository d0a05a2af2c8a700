/*
 * Holds the state of a text-sticker editor: screen actions enter through doAction, which runs each
 * one in viewModelScope and logs any exception, and every handler writes a new ShowUiModel copied
 * from the current UiModel. Init should come first, since it stores the sticker id, type and
 * initial TextStickerState that later actions copy from; before it, the model has no sticker
 * state, so text and font updates leave it null. In MENTION mode, text edits start user searches
 * whose results fill mentionUserData, while nickname checks set isTextValid and
 * isNeedUsersSuggests. Saving either applies the current sticker or reports an empty result
 * through editTextResultUseCase.
 */
package com.welvono.app

import android.content.Context
import android.util.TypedValue
import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EditTextViewModel(
    private val editTextResultUseCase: EditTextResultUseCase,
    private val mentionUsersSearchUseCase: MentionUsersSearchUseCase,
    internal val mentionUsersPagingCommandUseCase: MentionUsersPagingCommandUseCase,
    internal val mentionValidationUseCase: MentionValidationUseCase,
    private val editorAnalytics: EditorAnalytics
) : BaseViewModel() {

    /**
     * A UiState either carries a UiModel (ShowUiModel) or none (EmptyState); every write in this
     * class sets a ShowUiModel.
     */
    sealed class UiState(open val uiModel: UiModel?)

    class EmptyState : UiState(null)

    class ShowUiModel(override val uiModel: UiModel) : UiState(uiModel)

    val uiStateFlow: StateFlow<UiState>
        get() = _uiState

    /**
     * Starts with an empty UiModel, so the uiModel getter has a model to read from the first
     * access.
     */
    internal val _uiState = MutableStateFlow<UiState>(ShowUiModel(UiModel()))

    /**
     * Read fresh on every access, and the !! throws if the state is ever EmptyState. Handlers read
     * it again after each suspension so they copy the latest state rather than a stale one.
     */
    internal val uiModel: UiModel
        get() = _uiState.value.uiModel!!

    /**
     * Each action runs in its own coroutine, so actions can interleave at suspension points. Any
     * Exception, cancellation included, is logged here and not rethrown.
     */
    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                processAction(action)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    /**
     * Each new search cancels the previous job of the same kind, so older results cannot overwrite
     * newer ones.
     */
    private var mentionSearchJob: Job? = null
    private var mentionPagingJob: Job? = null

    /**
     * Set by Init and read when saving; -1 and TEXT apply until Init runs.
     */
    private var textStickerId: Int = -1
    private var textStickerType: TextStickerType = TextStickerType.TEXT
    /**
     * True when Init received null or empty text. It is passed to saveResult on SaveRequested and
     * is not updated by later edits.
     */
    private var isTextEmpty = false

    /**
     * Restarts a paged mention search: it cancels the previous paging job, clears the shown users,
     * then collects results. When the search use case reports no users for the query, it also asks
     * mentionValidationUseCase whether that user exists.
     */
    internal fun searchMentionUsers(query: String) {
        mentionPagingJob?.cancel()

        // The collector reads textStickerState from this snapshot, taken before the users are
        // cleared. Each update it writes still copies from the live model.
        val uiModel = uiModel
        _uiState.value = ShowUiModel(uiModel.copy(mentionUserData = null))

        mentionPagingJob = viewModelScope.launch {
            // The first page of users is loaded, then every list found for the query is shown.
            mentionUsersPagingCommandUseCase.storeEntry(query)
            mentionUsersSearchUseCase.findMentionUsers(query).collect { pagingData ->
                val textStickerState = uiModel.textStickerState ?: return@collect
                // The query counts as valid only if it equals the nickname of the user already
                // selected. For example, query "ann" with selected nickname "ann" gives
                // isTextValid true and hides suggestions.
                val isText = query == textStickerState.mentionUser?.nickname
                if (pagingData != null) {
                    _uiState.value = ShowUiModel(
                        this@EditTextViewModel.uiModel.copy(
                            mentionUserData = pagingData,
                            isTextValid = isText,
                            isNeedUsersSuggests = !isText
                        )
                    )
                }
            }
        }

        // This existence check runs beside the paging job and is not stored, so later searches do
        // not cancel it.
        if (!mentionUsersSearchUseCase.hasMentionUsers(query))
            viewModelScope.launch {
                // getOrDefault(false) treats a failed check the same as a user that does not
                // exist.
                val isValid = mentionValidationUseCase.checkUserExist(query).getOrDefault(false)
                val textStickerState = this@EditTextViewModel.uiModel.textStickerState ?: return@launch
                // drop(1) removes the "@" prefix, so "@ann" gives "ann". A result is valid only if
                // its query still matches the current text. The suggestions stay as the search
                // above leaves them, whichever of the two answers first.
                val validPrefix = textStickerState.text.drop(1)
                // Example: the query "ann" exists and the text is still "@ann", so the text is
                // valid and suggestions are hidden. If the text has become "@anna" meanwhile, the
                // result is stale and suggestions stay on.
                _uiState.value = ShowUiModel(
                    this@EditTextViewModel.uiModel.copy(
                        isTextValid = isValid && query == validPrefix,
                        isNeedUsersSuggests = !isValid || query != validPrefix
                    )
                )
            }
    }

    /**
     * Each branch replaces the whole state with a copy of whatever model is current at the moment
     * of the write.
     */
    private suspend fun processAction(action: Action) {
        when (action) {
            is Init -> {
                // The type is parsed here and again below. An unknown type name makes valueOf
                // throw before any state is set, and doAction logs the error.
                trackChipEvent(
                    EditorEvents.CHIP_USED,
                    when (action.textStickerType?.let(TextStickerType::valueOf) ?: TextStickerType.TEXT) {
                        TextStickerType.TEXT -> ChipTypes.EditorType.MENTION_TEXT
                        TextStickerType.MENTION -> ChipTypes.EditorType.MENTION
                    }
                )

                this.textStickerId = action.textStickerId
                this.textStickerType = action.textStickerType?.let(TextStickerType::valueOf)
                    ?: TextStickerType.TEXT

                // With params, the sticker is rebuilt from them, with font family and attribute
                // parsed by enum name. Without params, defaults are used: the CLASSIC font, normal
                // weight, the default colours and INITIAL_TEXT_SIZE sp converted to pixels for the
                // current display.
                val textStickerState: TextStickerState = action.run {
                    val params = params
                    if (params != null) {
                        val fontType = FontType.valueOf(params.font.fontFamily)
                        val fontStyle = FontWeight.valueOf(params.font.fontAttribute)
                        TextStickerState(
                            text = when (this@EditTextViewModel.textStickerType) {
                                TextStickerType.TEXT -> params.text
                                // Mention stickers always show the prefix, even when Init passes
                                // text without it.
                                TextStickerType.MENTION -> params.text.ensureMentionPrefix()
                            },
                            font = TypefaceSpec(
                                typeface = fontType.resolveTypeface(
                                    context = context,
                                    italic = fontStyle == FontWeight.ITALIC
                                ),
                                fontStyle = fontType,
                                weight = fontStyle
                            ),
                            textColor = params.textColor,
                            bgColor = params.bgColor,
                            textSize = params.textSize
                        )
                    } else {
                        val fontType = FontType.CLASSIC
                        TextStickerState(
                            text = "",
                            font = TypefaceSpec(
                                typeface = fontType.resolveTypeface(
                                    context = context,
                                    italic = false
                                ),
                                fontStyle = fontType,
                                weight = FontWeight.NORMAL
                            ),
                            textColor = context.getColor(R.color.default_text_color),
                            bgColor = context.getColor(R.color.default_text_background_color),
                            textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                INITIAL_TEXT_SIZE.toFloat(),
                                context.resources.displayMetrics
                            )
                        )
                    }
                }
                // Depends only on the incoming params, not on edits made afterwards.
                isTextEmpty = action.params?.text.isNullOrEmpty()

                // Builds a fresh model, which drops any earlier search results and validity flags.
                _uiState.value = ShowUiModel(
                    UiModel(textStickerState = textStickerState)
                )
            }
            is SaveRequested -> {
                // Reports the result without the edited sticker, passing only the id and the
                // emptiness flag set by Init.
                editTextResultUseCase.saveResult(
                    textStickerId = textStickerId,
                    isTextEmpty = isTextEmpty
                )
            }

            is TextChanged -> {
                val newText = action.newText.orEmpty()
                when (textStickerType) {
                    TextStickerType.TEXT -> {

                        // Plain text is valid whenever it is non-empty and never asks for
                        // suggestions.
                        updateText(text = newText, isTextValid = newText.isNotEmpty())
                    }

                    TextStickerType.MENTION -> {
                        // After prefixing, a lone "@" (length 1) is invalid and starts no search.
                        val text = newText.ensureMentionPrefix()
                        if (text.length <= 1) {
                            updateText(text = text, isTextValid = false)
                        } else {
                            // Validity starts false and is decided later by the nickname check.
                            // Suggestions are hidden only when the query matches the user already
                            // selected.
                            val query = text.substring(1)
                            updateText(
                                text = text,
                                isTextValid = false,
                                isNeedUsersSuggests = query != uiModel.textStickerState?.mentionUser?.nickname
                            )
                            if (query.isNotEmpty()) {
                                // Only the latest keystroke's search survives, because cancelling
                                // the previous job stops its pending state write.
                                mentionSearchJob?.cancel()
                                mentionSearchJob = viewModelScope.launch {
                                    try {
                                        // Takes only the first emission of the search flow.
                                        val users = mentionUsersSearchUseCase.findMentionUsers(query).first()
                                        _uiState.value = ShowUiModel(
                                            uiModel.copy(mentionUserData = users)
                                        )
                                        ValidateNicknameCoroutine(this@EditTextViewModel, query)
                                    } catch (e: Exception) {
                                        // Cancellation is rethrown, so a superseded search ends
                                        // without clearing the list. Other failures show an empty
                                        // list.
                                        if (e is CancellationException) throw e
                                        Logger.e(e)
                                        _uiState.value = ShowUiModel(
                                            uiModel.copy(mentionUserData = emptyList())
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is SelectUser -> {
                // Sets the text to "@" plus the nickname and records the user, so a later query
                // equal to that nickname counts as matching it.
                val (user) = action
                _uiState.value = ShowUiModel(
                    uiModel.copy(
                        textStickerState = uiModel.textStickerState?.copy(
                            text = "@" + user.nickname,
                            mentionUser = user
                        ),
                        isNeedUsersSuggests = false
                    )
                )
            }

            is FontChanged -> {
                // Font and both colours change together; size has its own action.
                _uiState.value = ShowUiModel(
                    uiModel.copy(
                        textStickerState = uiModel.textStickerState?.copy(
                            font = action.font,
                            textColor = action.textColor,
                            bgColor = action.bgColor
                        )
                    )
                )
            }

            is TextSizeChanged -> {
                _uiState.value = ShowUiModel(
                    uiModel.copy(
                        textStickerState = uiModel.textStickerState?.copy(
                            textSize = action.textSize
                        )
                    )
                )
            }

            is SaveTextStickerRequested -> {
                saveTextSticker()
            }

            is MentionSearchRequested -> {
                // The query is the text after its first character, so "@ann" gives "ann". A lone
                // "@" gives an empty query, and no search starts.
                val query = uiModel.textStickerState?.text?.substring(1)
                if (!query.isNullOrEmpty()) {
                    // Unlike the TextChanged search, this job is not stored, so later searches do
                    // not cancel it.
                    viewModelScope.launch {
                        // Only the first update copies from this snapshot; later ones use the live model.
                        val uiModel = uiModel
                        _uiState.value = ShowUiModel(uiModel.copy(mentionUserData = null))
                        try {
                            val users = mentionUsersSearchUseCase.findMentionUsers(query).first()
                            _uiState.value = ShowUiModel(this@EditTextViewModel.uiModel.copy(mentionUserData = users))
                        } catch (e: Exception) {
                            Logger.e(e)
                            _uiState.value = ShowUiModel(this@EditTextViewModel.uiModel.copy(mentionUserData = emptyList()))
                        }
                    }
                }
            }
        }
    }

    private fun String.ensureMentionPrefix(): String =
        when {
            isEmpty() -> "@"
            startsWith("@") -> this
            else -> "@" + this
        }

    /**
     * Tracks the save, then passes the sticker to applyResult. With no sticker state, as before
     * Init, it reports an empty result through saveResult instead.
     */
    private suspend fun saveTextSticker() {
        trackChipEvent(
            EditorEvents.CHIP_SAVED,
            when (textStickerType) {
                TextStickerType.TEXT -> ChipTypes.EditorType.MENTION_TEXT
                TextStickerType.MENTION -> ChipTypes.EditorType.MENTION
            }
        )

        val textSticker = uiModel.textStickerState ?: run {
            editTextResultUseCase.saveResult(
                textStickerId = textStickerId, isTextEmpty = true
            )
            return
        }

        editTextResultUseCase.applyResult(
            textStickerId = textStickerId, textSticker = textSticker
        )
    }

    /**
     * Replaces the text and both flags in one write, with suggestions hidden by default. Without a
     * sticker state, only the flags change.
     */
    private fun updateText(
        text: String,
        isTextValid: Boolean,
        isNeedUsersSuggests: Boolean = false
    ) {
        _uiState.value = ShowUiModel(
            uiModel.copy(
                textStickerState = uiModel.textStickerState?.copy(text = text),
                isTextValid = isTextValid,
                isNeedUsersSuggests = isNeedUsersSuggests
            )
        )
    }

    /**
     * Sends CHIP_SAVED and CHIP_USED to both the AMPLITUDE and STREAM channels with the chip name.
     * Other events are ignored, and nothing is sent when analytics is null.
     */
    private fun trackChipEvent(event: EditorEvents, chip: ChipTypes.EditorType) {
        if (event == EditorEvents.CHIP_SAVED) {
            val chipsName = ChipTypes.editorTypeName(chip)
            editorAnalytics.analytics?.track(
                channel = AnalyticsChannel.AMPLITUDE,
                event = Event(
                    "EDITOR",
                    "chip_saved",
                    listOf(Pair("current_chip", chipsName))
                )
            )
            editorAnalytics.analytics?.track(
                channel = AnalyticsChannel.STREAM,
                event = Event(
                    "EDITOR",
                    "chip_saved",
                    listOf(Pair("current_chip", chipsName))
                )
            )
        }
        if (event == EditorEvents.CHIP_USED) {
            val chipsName = ChipTypes.editorTypeName(chip)
            editorAnalytics.analytics?.track(
                channel = AnalyticsChannel.AMPLITUDE,
                event = Event(
                    "EDITOR",
                    "CHIP_USED",
                    listOf(Pair("current_chip", chipsName))
                )
            )
            editorAnalytics.analytics?.track(
                channel = AnalyticsChannel.STREAM,
                event = Event(
                    "EDITOR",
                    "CHIP_USED",
                    listOf(Pair("current_chip", chipsName))
                )
            )
        }
    }

    /**
     * mentionUserData is null while a search is pending, empty after a failed search, and
     * otherwise the users found. isNeedUsersSuggests flags whether suggestions are wanted.
     */
    data class UiModel(
        val textStickerState: TextStickerState? = null,
        val mentionUserData: List<FeedThreadState>? = null,
        val isTextValid: Boolean = false,
        val isNeedUsersSuggests: Boolean = false
    )

    /**
     * Init carries the Context used to resolve typefaces, default colours and the text size in
     * pixels.
     */
    sealed class Action

    data class Init(
        val context: Context,
        val textStickerId: Int,
        val textStickerType: String?,
        val params: TextEditParams?
    ) : Action()

    /**
     * A null text is handled as empty.
     */
    data class TextChanged(val newText: String?) : Action()

    object SaveRequested : Action()
    object MentionSearchRequested : Action()

    data class SelectUser(val user: FeedThreadState) : Action()

    data class FontChanged(
        val font: TypefaceSpec,
        val textColor: Int,
        val bgColor: Int
    ) : Action()

    data class TextSizeChanged(val textSize: Float) : Action()

    object SaveTextStickerRequested : Action()

    companion object {

        /**
         * Default sticker text size in sp, used only when Init has no params.
         */
        private const val INITIAL_TEXT_SIZE = 18
    }
}
