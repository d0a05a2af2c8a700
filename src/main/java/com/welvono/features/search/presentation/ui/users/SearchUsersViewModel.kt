/*
 * Drives the user-search screen. The UI calls doAction, which runs each action on a main-thread
 * coroutine scope and routes it through handleAction. LoadUsers starts long-lived collectors that
 * merge the user list, search-state changes and paging load state into one UiModel. That model is
 * published through the state LiveData as a ContentState. State writes from those collectors go
 * through updateState, which rebuilds the model from the current value, while a thrown exception
 * becomes an ErrorState holding a copy of the model. onCleared publishes an emptied model and
 * cancels the shared job, stopping all collectors.
 */
package com.welvono.features.search.presentation.ui.users

import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.BaseViewModel
import com.welvono.app.FeatureToggle
import com.welvono.app.Logger2
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import com.welvono.app.ProfileAnalytics
import com.welvono.app.ProfileNavigator
import com.welvono.app.ScreenName
import com.welvono.app.ThreadsSource
import com.welvono.app.FilteredFlowCollector
import com.welvono.app.PagingCommandProcessor
import com.welvono.app.PagingLoadState
import com.welvono.app.UserSearchRepository
import com.welvono.app.UserSearchNavigator
import com.welvono.app.UserSearchUseCase
import com.welvono.app.UserShortEntity
import com.welvono.app.logException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchUsersViewModel(
    internal val subscriptionUseCase: UserSearchUseCase,
    private val searchRepository: UserSearchRepository,
    private val searchUsersUseCase: ThreadsSource,
    private val searchUsersPagingCommandUseCase: UserSearchNavigator,
    internal val profileAnalytics: ProfileAnalytics,
    private val authNavigationUseCase: AuthNavigationUseCase,
    internal val profileNavigator: ProfileNavigator,
    featureToggle: FeatureToggle,
) : BaseViewModel() {

    // start coroutine-related vars
    private val job = SupervisorJob()
    /**
     * The Main dispatcher keeps every LiveData value assignment on the main thread, as setValue
     * requires. The SupervisorJob lets one failing collector stop without cancelling its siblings.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    // end coroutine-related vars

    private val mutableState: MutableLiveData<State> =
        MutableLiveData(ContentState(UiModel(pagingFlow = null, users = listOf(), isPaginationEnd = false, isLoading = false)))
    /**
     * Exposes the same instance as mutableState, so observers see each assignment.
     */
    val state: MutableLiveData<State> = mutableState

    fun doAction(action: Action) {
        scope.launch {
            // Only exceptions thrown before handleAction returns land here; the collectors it
            // launches run in their own coroutines.
            try {
                handleAction(action = action)
            } catch (e: Exception) {
                logException(this, Logger2, e)
                // The current model is kept so the screen can still show its users next to
                // errorMessage; a null message becomes an empty string.
                mutableState.value = ErrorState(
                    uiModel = uiModel.copy(),
                    errorMessage = e.message.orEmpty(),
                )
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        Logger2.tagAll(SearchUsersViewModel::class.java.simpleName)
        Logger2.debug("handleAction, action = $action")
        when (action) {
            is LoadUsers -> {
                // Each LoadUsers call starts three more collectors, and they live until onCleared
                // cancels job.
                scope.launch {
                    searchUsersUseCase.getFlow().collectLatest {
                        updateState { model ->
                            model.copy(
                                users = it,
                                isLoading = false,
                            )
                        }
                    }
                }
                scope.launch {
                    searchRepository.getSearchState().collect {
                        updateState { model ->
                            model.copy(
                                isLoading = true,
                            )
                        }
                        // Every new search state marks loading first and then calls jump(); the
                        // paging-state collector below clears isLoading again.
                        searchUsersPagingCommandUseCase.jump()
                    }
                }
                scope.launch {
                    // Update the pagination-end flag from the paging load state
                    searchUsersPagingCommandUseCase.getDispatcher()
                        .collect(FilteredFlowCollector<PagingCommandProcessor.StateData> {
                            val isPaginationEnd = it.state is PagingLoadState.EndOfPaging
                            // Both branches clear isLoading, but the flag is only rewritten when
                            // it changes, e.g. from false to true on the first EndOfPaging state.
                            if (uiModel.isPaginationEnd != isPaginationEnd) {
                                updateState { model ->
                                    model.copy(
                                        isPaginationEnd = isPaginationEnd,
                                        isLoading = false,
                                    )
                                }
                            } else {
                                updateState { model ->
                                    model.copy(
                                        isLoading = false,
                                    )
                                }
                            }
                        })
                }
            }

            is OpenProfile -> scope.launch { profileNavigator.openUserProfile(userId = action.userId) }

            is Subscribe -> {
                // A guest signs in first.
                authNavigationUseCase.authenticate(action = { handleSubscribe(action) })
            }

            is Unsubscribe -> {
                // If unsubscribe throws, no analytics event is logged and doAction turns the
                // exception into an ErrorState.
                subscriptionUseCase.unsubscribe(action.user)
                profileAnalytics.logSubscriptionChange(
                    ProfileAnalytics.AuthorAttributes(
                        authorId = action.user.id,
                        authorNickname = action.user.nickname,
                    ),
                    false,
                    ScreenName.SEARCH,
                )
            }

            is RefreshUsers -> {
                searchUsersPagingCommandUseCase.append()
            }
        }
    }

    /**
     * Always wraps the result in a ContentState, so the next update after an error replaces the
     * ErrorState and drops its message. For example, ErrorState(users=[a]) plus a transform
     * setting isLoading=false gives ContentState(users=[a], isLoading=false).
     */
    private fun updateState(transform: (UiModel) -> UiModel) {
        mutableState.value = ContentState(uiModel = transform(uiModel))
    }

    override fun onCleared() {
        // Publishes an emptied model with isPaginationEnd true before job.cancel() stops the
        // collectors; isLoading keeps its last value.
        mutableState.value = ContentState(
            uiModel.copy(
                pagingFlow = null,
                users = listOf(),
                isPaginationEnd = true,
            )
        )
        job.cancel()
        super.onCleared()
    }

    /**
     * The !! holds because mutableState starts with a ContentState and only State values are
     * assigned to it in this class.
     */
    private val uiModel: UiModel
        get() = mutableState.value!!.uiModel

    sealed class Action
    object LoadUsers : Action()
    object RefreshUsers : Action()
    data class OpenProfile(val userId: Long) : Action()
    data class Unsubscribe(val user: UserShortEntity) : Action()
    data class Subscribe(val user: UserShortEntity) : Action()

    /**
     * Both subclasses carry a uiModel, so switching to an error keeps the loaded list.
     */
    sealed class State(
        val uiModel: UiModel
    )

    class ContentState(uiModel: UiModel) : State(uiModel)

    class ErrorState(
        uiModel: UiModel,
        val errorMessage: String
    ) : State(uiModel)

    data class UiModel(
        val pagingFlow: Flow<PagingData<UserShortEntity>>?,
        val users: List<UserShortEntity>,
        val isPaginationEnd: Boolean,
        val isLoading: Boolean,
    )
}
