/*
 * Drives tag autocomplete for the publish screen. The fragment sends UiActions through doAction,
 * each handled in its own viewModelScope coroutine, and the results are posted to uiState for the
 * observer. Text changes load tags on the IO dispatcher, cursor moves look up the tag range under
 * the cursor and start a cancellable search, and tag selection replaces that range in the text.
 * Tag ranges come from tagsUseCase.getTags() as triples whose second and third items are used as
 * the inclusive start and end indexes in the text.
 */
package com.welvono.features.publish.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.BaseViewModel
import com.welvono.app.DispatcherHolder
import com.welvono.app.LoadTagsCoroutine
import com.welvono.app.Logger4
import com.welvono.app.MainNavigator
import com.welvono.app.TagModel
import com.welvono.app.TagsUseCase
import com.welvono.app.logException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublishViewModel(
    val tagsUseCase: TagsUseCase,
    val mainNavigator: MainNavigator,
) : BaseViewModel() {
    data class UiModel(
        val tagsList: List<TagModel>? = null,
    )

    sealed class UiState(
        val uiModel: UiModel?,
    ) {
        class IdleState : UiState(null)

        class LoadedState(
            uiModel: UiModel?,
        ) : UiState(uiModel)

        class ErrorState(
            val errorMessage: String,
        ) : UiState(null)

        class EmptyState : UiState(null)

        class TextFilledState(
            val newTextForField: String,
        ) : UiState(null)
    }

    sealed class UiAction {
        class TextChangedAction(
            val text: String,
        ) : UiAction()

        class TagSelectedAction(
            val currentText: String,
            val tag: TagModel,
            val cursorPosition: Int,
        ) : UiAction()

        class CursorMovedAction(
            val cursorPosition: Int,
        ) : UiAction()
    }

    /**
     * Holds the running cursor-triggered coroutine so that a newer cursor move can cancel it; it
     * stays null until the first cursor move that matches a tag.
     */
    private var searchJob: Job? = null

    /**
     * Starts in IdleState; updates use postValue throughout because some of them come from the IO
     * dispatcher.
     */
    val uiState: MutableLiveData<UiState> by lazy {
        MutableLiveData<UiState>(UiState.IdleState())
    }

    /**
     * Returns the filtered tags on success. On failure it posts an ErrorState with the exception
     * message, or an empty string when there is none, and returns an empty list so callers carry
     * on without a failure path.
     */
    internal suspend fun fetchTags(query: String): List<TagModel> {
        val tagsResult = tagsUseCase.getTagsByFilter(query)
        val result = tagsResult.getOrNull()
        if (result != null) {
            return result
        }

        uiState.postValue(
            UiState.ErrorState(
                tagsResult.exceptionOrNull()?.message ?: "",
            ),
        )
        return emptyList()
    }

    private suspend fun applyAction(action: UiAction) {
        when (action) {
            is UiAction.TextChangedAction -> {
                withContext(DispatcherHolder.io) {
                    LoadTagsCoroutine(this@PublishViewModel, action.text)()
                }
            }

            is UiAction.CursorMovedAction -> {
                // A range matches when the cursor lies from one past its start through one past
                // its end, e.g. second=3 and third=5 match cursor 4 to 6, so a cursor just after
                // the last tag character still counts.
                val tagRange =
                    tagsUseCase.getTags().firstOrNull {
                        action.cursorPosition <= it.third + 1 && it.second + 1 <= action.cursorPosition
                    }

                // Any earlier search is cancelled first, so only the coroutine for the latest
                // cursor position keeps running; a cursor outside every tag hides the dropdown
                // through EmptyState.
                searchJob?.cancel()
                if (tagRange != null) {
                    searchJob =
                        viewModelScope.launch {
                            onCursorChangedCoroutine(tagRange)
                        }
                } else {
                    uiState.postValue(UiState.EmptyState())
                }
            }

            is UiAction.TagSelectedAction -> {
                // Uses the same cursor window as the cursor-move case; when no range matches,
                // nothing is posted and the text stays as it is.
                val tagRange =
                    tagsUseCase.getTags().firstOrNull {
                        action.cursorPosition in it.second + 1..it.third + 1
                    }
                if (tagRange != null) {
                    // replaceRange swaps the inclusive range, e.g. indexes 3..5, for the tag name
                    // plus a trailing space; a null name inserts only the space.
                    uiState.postValue(
                        UiState.TextFilledState(
                            action.currentText
                                .replaceRange(
                                    IntRange(
                                        tagRange.second,
                                        tagRange.third,
                                    ),
                                    (
                                        action.tag.name
                                            ?: ""
                                    ) + " ",
                                ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Entry point from the UI. Each action runs in its own viewModelScope coroutine, and any
     * exception is logged, not rethrown, so a failed action changes uiState only if it had already
     * posted.
     */
    fun doAction(action: UiAction) {
        viewModelScope.launch {
            try {
                applyAction(action)
            } catch (e: Exception) {
                logException(Logger4.forest, e)
            }
        }
    }

    companion object {
        // Cyrillic and Latin letters, digits and the underscore may be part of a tag
        @JvmStatic
        fun isTagChar(char: Char): Boolean =
            char in '\u0430'..'\u044F' ||
                char in '\u0410'..'\u042F' ||
                char in 'a'..'z' ||
                char in 'A'..'Z' ||
                char in '0'..'9' ||
                char == '_'
    }
}
