/*
 * Keeps a LiveData State for a list of LikeUser, rebuilt from the snapshot repository's likes
 * flow. The UI sends an Action to doAction, which runs handleAction in viewModelScope. A Content
 * action changes the stored id, and the id collector in init turns that change into a jump reload
 * of the paging repository. Any exception from handling an action becomes an ErrorState that keeps
 * the current list.
 */
package com.welvono.features.likes.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.BaseViewModel
import com.welvono.app.LikeUser
import com.welvono.app.LikeUserSubscriptionUseCase
import com.welvono.app.LikesSnapshotHolder
import com.welvono.app.LikesViewModel2
import com.welvono.app.LoadAction
import com.welvono.app.LoadType2
import com.welvono.app.Logger2
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LikesViewModel(
    private val likeUserUseCase: LikesSnapshotHolder,
    private val likeUserPagingUseCase: LikesViewModel2,

    private val likeUserSubscriptionUseCase: LikeUserSubscriptionUseCase,
    private val authNavigationUseCase: AuthNavigationUseCase,
) : BaseViewModel() {
    data class UiModel(
        val likeUsers: List<LikeUser>,
        val isInitialLoading: Boolean
    )

    sealed class State(val uiModel: UiModel)
    class LoadedState(uiModel: UiModel) : State(uiModel)
    class ErrorState(uiModel: UiModel, val errorMessage: String) : State(uiModel)

    sealed class Action
    data class Content(val id: Long) : Action()
    object AppendAction : Action()
    data class Subscribe(val likeUser: LikeUser) : Action()
    data class Unsubscribe(val likeUser: LikeUser) : Action()

    /**
     * Starts as a non-null LoadedState with an empty list and isInitialLoading true, which the !!
     * in doAction relies on.
     */
    private val stateHolder: MutableLiveData<State> = MutableLiveData(
        LoadedState(UiModel(likeUsers = emptyList(), isInitialLoading = true))
    )
    val state: LiveData<State> = stateHolder

    init {
        viewModelScope.launch {
            // Each emission replaces the whole state with a LoadedState whose isInitialLoading is
            // false, so this also clears any ErrorState.
            likeUserUseCase.likesSnapshotRepository.likesFlow.collectLatest { likeUsers ->
                stateHolder.value = LoadedState(UiModel(likeUsers = likeUsers, isInitialLoading = false))
            }
        }
        // Reload the list whenever the content id changes
        viewModelScope.launch {
            likeUserUseCase.likesSnapshotRepository.idFlow.collectLatest {
                likeUserPagingUseCase.repository.process(LoadAction.JumpAction(null))
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        Logger2.debug("handleAction, action = $action")

        when (action) {
            is Content -> {
                val repository = likeUserUseCase.likesSnapshotRepository
                // Only a different id updates currentId and idFlow, so repeating Content with the
                // same id starts no reload.
                if (repository.currentId != action.id) {
                    repository.currentId = action.id
                    repository.idFlow.value = action.id
                }
            }
            is Subscribe -> {
              // Subscribing is passed as a lambda to authenticate, while unsubscribing below runs
              // directly without it.
              authNavigationUseCase.authenticate({
                  likeUserSubscriptionUseCase.subscribe(action.likeUser)
              })
            }
            is Unsubscribe -> {
                likeUserSubscriptionUseCase.unsubscribe(action.likeUser)
            }
            is AppendAction -> {
                likeUserPagingUseCase.repository.process(LoadAction.AppendCommand(LoadType2.APPEND))
            }
        }
    }

    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (e: Exception) {
                Logger2.e(e)

                // Copies the current list and loading flag into the ErrorState; a null exception
                // message becomes an empty string.
                val uiModel = stateHolder.value!!.uiModel
                stateHolder.value = ErrorState(
                    uiModel = UiModel(likeUsers = uiModel.likeUsers, isInitialLoading = uiModel.isInitialLoading),
                    errorMessage = e.message ?: ""
                )
            }
        }
    }
}
