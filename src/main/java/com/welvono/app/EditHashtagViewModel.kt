/*
 * Turns user actions on a hashtag editor into calls on search, paging and tag-store use cases, and
 * keeps the screen state in one state flow. Callers send actions through doAction, which runs each
 * one on a main-thread scope and turns any thrown exception into an ErrorState that keeps the
 * current model. The coroutines that InitAction starts run only after that action is sent.
 * Cancelling the shared job in onCleared stops every coroutine launched on this scope.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EditHashtagViewModel(
    internal val searchTagsUseCase: SearchTagsState,
    private val searchTagsPagingCommandUseCase: SearchTagsPagingCommandUseCase,
    private val publishTagsUseCase: IdListStore,
    internal val tagsUseCase: TagsUseCase
) : BaseViewModel() {

    private val job = Job()
    /**
     * Tying the scope to job lets onCleared cancel all work started here in one call.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Starts as content with no tags, no selection and loading off.
     */
    val uiState = MutableStateFlow<UiState>(
        ContentState(
            UiModel(
                tags = emptyList(),
                isPaginationEnd = false,
                tagsCount = 0 to 2,
                textSelection = null,
                validTags = null,
                isLoading = false
            )
        )
    )

    /**
     * Refers to the same mutable flow as uiState, not to a read-only copy.
     */
    val state = uiState

    sealed class UiState(val uiModel: UiModel)
    class ContentState(uiModel: UiModel) : UiState(uiModel)
    class ErrorState(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)

    sealed class EditHashtagAction
    data class SearchText(val selection: Pair<String, IntRange>) : EditHashtagAction()
    data class SelectTag(val tagsShortEntity: TagsShortEntity) : EditHashtagAction()
    data class ProcessingError(val error: Throwable) : EditHashtagAction()
    data class TagsChanged(val tags: List<String>) : EditHashtagAction()
    object SubmitTagsAction : EditHashtagAction()
    object InitAction : EditHashtagAction()
    object RefreshAction : EditHashtagAction()
    object ApplyAction : EditHashtagAction()

    @Throws(Exception::class)
    private suspend fun handleAction(action: EditHashtagAction) {
        when (action) {
            is InitAction -> {
                // These three run separately from the handleAction call, so doAction's try block
                // does not catch their failures.
                scope.launch { EditHashtagHandleActionCoroutine(this@EditHashtagViewModel)() }
                scope.launch { HashtagActionCollector(this@EditHashtagViewModel).collect() }
                scope.launch { handleActionCoroutine2() }
            }
            is SearchText -> {
                // An empty query clears the repository instead of searching, so "" clears and "ab"
                // stores the selection and loads a page.
                if (action.selection.first.isEmpty()) {
                    searchTagsUseCase.clearRepository()
                } else {
                    searchTagsUseCase.setSelection(action.selection)
                    searchTagsPagingCommandUseCase.load()
                }
            }
            is RefreshAction -> {
                // The selection is dropped before the paging data is cleared.
                updateUiModel {
                    it.copy(
                        textSelection = null
                    )
                }
                searchTagsPagingCommandUseCase.clear()
            }
            is SelectTag -> {
                searchTagsUseCase.updateQuery(action.tagsShortEntity.name)
            }
            is TagsChanged -> {
                // The UI model is updated before the new tag list is saved.
                updateUiModel(ListSizeUpdater(action))
                publishTagsUseCase.save(action.tags)
            }
            is ApplyAction -> {
                publishTagsUseCase.save(emptyList())
                searchTagsUseCase.clearRepository()
            }
            is SubmitTagsAction -> {
                // The ids are read before the store is emptied; emptying first would sync an empty
                // list.
                val publishTags = publishTagsUseCase.getStoredIds()
                publishTagsUseCase.syncRemote(publishTags)
                publishTagsUseCase.save(emptyList())
            }
            is ProcessingError -> {
                // Keeps the current model but ends loading, and a null message becomes an empty
                // string.
                uiState.value = ErrorState(uiState.value.uiModel.copy(isLoading = false), action.error.message.orEmpty())
            }
        }
    }

    fun doAction(action: EditHashtagAction) {
        scope.launch {
            try {
                handleAction(action)
            } catch (e: Exception) {
                // Any exception from handleAction is logged and then shown as an error state.
                logException(this, Logger, e)
                uiState.value =
                    ErrorState(uiState.value.uiModel.copy(isLoading = false), e.message.orEmpty())
            }
        }
    }

    /**
     * Always wraps the result in ContentState, so any update replaces an ErrorState.
     */
    fun updateUiModel(block: (UiModel) -> UiModel) {
        uiState.value = ContentState(block(uiState.value.uiModel))
    }

    override fun onCleared() {
        job.cancel()
    }

    /**
     * Immutable snapshot of the screen; updates go through copy inside updateUiModel.
     */
    data class UiModel(
        val tags: List<TagsShortEntity>,
        val isPaginationEnd: Boolean,
        val tagsCount: Pair<Int, Int>,
        val textSelection: Pair<String, IntRange>?,
        val validTags: List<String>?,
        val isLoading: Boolean
    )
}
