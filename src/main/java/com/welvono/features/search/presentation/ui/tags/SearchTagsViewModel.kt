/*
 * Keeps a LiveData state for a tag search screen and changes it in response to Action values sent
 * to doAction. Init starts three collectors: the item source replaces the tag list, each
 * search-state emission sets loading and calls jump on the paging navigator, and the paging
 * dispatcher's states set or clear the end-of-pagination flag. Every change goes through
 * updateState, which reads the current value with !!, so the LiveData is seeded with an empty
 * Loaded model at construction. Each Init call starts three more collectors on top of any already
 * running.
 */
package com.welvono.features.search.presentation.ui.tags

import androidx.lifecycle.MutableLiveData
import com.welvono.app.BaseViewModel
import com.welvono.app.BottomNavigator
import com.welvono.app.FilteredFlowCollector
import com.welvono.app.ItemsSource
import com.welvono.app.Logger
import com.welvono.app.PagingCommandProcessor
import com.welvono.app.PagingLoadState
import com.welvono.app.SearchFilterHolder
import com.welvono.app.TagsShortEntity
import com.welvono.app.UserSearchNavigator
import com.welvono.app.UserSearchRepository
import com.welvono.app.logException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchTagsViewModel(
    private val searchRepository: UserSearchRepository,
    private val searchTagsUseCase: ItemsSource,
    private val searchTagsPagingCommandUseCase: UserSearchNavigator,
    private val bottomNavigator: BottomNavigator
) : BaseViewModel() {

    /**
     * One snapshot of what the screen shows; it is copied, never mutated, on each update.
     */
    data class UiModel(
        val tags: List<TagsShortEntity>,
        val isPaginationEnd: Boolean,
        val isLoading: Boolean
    )

    sealed class Action {
        object Init : Action()
        object LoadNextPage : Action()
        data class OpenTag(val id: Long, val name: String) : Action()
    }

    /**
     * Both states carry a model, so the list stays available when a Failed state is shown.
     */
    sealed class UiState(val uiModel: UiModel) {
        class Loaded(uiModel: UiModel) : UiState(uiModel)
        class Failed(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)
    }

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel its siblings or the scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val stateHolder = MutableLiveData<UiState>(
        UiState.Loaded(
            UiModel(
                emptyList(),
                isPaginationEnd = false,
                false
            )
        )
    )
    val uiState: MutableLiveData<UiState> = stateHolder

    fun doAction(action: Action) {
        scope.launch {
            try {
                handleAction(action)
            } catch (ex: Exception) {
                logException(Logger.forest, ex)
                // The last model is kept with loading cleared; a null exception message becomes an
                // empty string.
                stateHolder.value = UiState.Failed(stateHolder.value!!.uiModel.copy(isLoading = false), ex.message ?: "")
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        when (action) {
            is Action.Init -> {
                // These launches are separate coroutines in scope, so exceptions thrown while
                // collecting do not reach the try block in doAction.
                scope.launch {
                    // collectLatest cancels the previous update block if a newer list arrives, and
                    // each list replaces the whole tag list.
                    searchTagsUseCase.getItems().collectLatest { tags ->
                        updateState { it.copy(tags = tags, isLoading = false) }
                    }
                }

                scope.launch {
                    searchRepository.getSearchState().collect {
                        updateState { it.copy(isLoading = true) }
                        searchTagsPagingCommandUseCase.jump()
                    }
                }

                scope.launch {
                    val pagingState =
                        searchTagsPagingCommandUseCase.getDispatcher()

                    pagingState.collect(FilteredFlowCollector(object :
                        FlowCollector<PagingCommandProcessor.StateData> {
                        override suspend fun emit(value: PagingCommandProcessor.StateData) {
                            // Only EndOfPaging counts as the end; any other paging state turns the
                            // flag back to false.
                            val isPaginationEnd = value.state is PagingLoadState.EndOfPaging
                            // Example: on EndOfPaging, isPaginationEnd becomes true only if it
                            // was false; either branch clears isLoading.
                            val isChange =
                                stateHolder.value!!.uiModel.isPaginationEnd != isPaginationEnd
                            // Both branches clear isLoading; the flag itself is written only when
                            // it differs from the stored value.
                            if (isChange) {
                                updateState {
                                    it.copy(
                                        isPaginationEnd = isPaginationEnd,
                                        isLoading = false
                                    )
                                }
                            } else {
                                updateState {
                                    it.copy(isLoading = false)
                                }
                            }
                        }
                    }))
                }

            }

            is Action.LoadNextPage -> {
                updateState { it.copy(isLoading = false) }
                searchTagsPagingCommandUseCase.append()
            }

            is Action.OpenTag -> {
                // The content type is always TAG_SEARCH, whatever tag is opened.
                bottomNavigator.openTag(action.id, action.name, SearchFilterHolder.ContentType2.TAG_SEARCH)
            }
        }
    }

    private fun updateState(reducer: (UiModel) -> UiModel) {
        // Applies the reducer to the current model and publishes the result as Loaded
        val currentUiModel = stateHolder.value!!.uiModel
        // Any Failed state is replaced by Loaded on the next update, which drops its errorMessage.
        stateHolder.value = UiState.Loaded(reducer(currentUiModel))
    }

    override fun onCleared() {
        // Cancelling first stops all collectors, so none can write state after the reset below.
        job.cancel()
        // Reset state to Loaded with default UiModel
        updateState { UiModel(emptyList(), isPaginationEnd = false, isLoading = false) }
        super.onCleared()
    }
}
