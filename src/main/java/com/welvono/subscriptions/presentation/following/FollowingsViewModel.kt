/*
 * Drives a paged list of followed users. Every UI event becomes an Action passed to doAction,
 * which runs it on a main-thread scope and turns any failure other than cancellation into an
 * ErrorState that keeps the last UiModel. Init must come first: it starts two long-lived
 * collectors on the storage, and their emissions re-enter doAction as NewSearchResult and
 * CurrentValue actions. NewSearchResult publishes Loading with fresh paging data, and CurrentValue
 * publishes Loaded with the empty-list flag. Both copy the current UiModel, so each keeps the
 * other's fields.
 */
package com.welvono.subscriptions.presentation.following

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welvono.app.BaseViewModel
import com.welvono.app.EditorSession
import com.welvono.app.FollowType
import com.welvono.app.Logger2
import com.welvono.app.ProfileAnalytics
import com.welvono.app.ProfileNavigator
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ScreenName
import com.welvono.app.SubscribeUseCase
import com.welvono.app.SubscriptionsStorage
import com.welvono.app.UserShortDto
import com.welvono.app.logException
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowingsViewModel(
    private val subscribeUseCase: SubscribeUseCase,
    private val subscriptionsStorage: SubscriptionsStorage,
    private val authLocalDataSource: EditorSession,
    private val profileNavigator: ProfileNavigator,
    private val profileAnalytics: ProfileAnalytics,
) : BaseViewModel() {
    /**
     * Parent of every coroutine launched through scope, so cancelling it in onCleared stops all
     * collectors at once.
     */
    private val viewModelJob = Job()
    private val scope =
        CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * The initial value is non-null, and the later `!!` reads of the current uiModel depend on
     * state never being set to null.
     */
    private val mutableState = MutableLiveData<UiState>(Loaded(UiModel(null, null, null, 0)))

    /**
     * These handles let a repeated Init or a newer search result cancel the previous collector
     * instead of running it alongside the new one.
     */
    private var pagerJob: Job? = null
    private var totalJob: Job? = null
    private var searchJob: Job? = null

    val state = mutableState

    fun doAction(action: Action) {
        scope.launch {
            try {
                handleAction(action)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logException(Logger2.forest, e)
                mutableState.value = ErrorState(
                    errorMessage = e.message ?: "",
                    uiModel = mutableState.value!!.uiModel,
                )
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        Logger2.forest.tagAll(FollowingsViewModel::class.java.simpleName)
        Logger2.forest.d("handleAction action = $action")
        when (action) {
            Init -> {
                pagerJob?.cancel()
                pagerJob = scope.launch {
                    // Each emission goes through doAction as a separate coroutine rather than
                    // being handled inline, so it gets the same error handling as UI actions.
                    subscriptionsStorage.pagerUpdates().collectLatest { paging ->
                        doAction(NewSearchResult(paging))
                    }
                }
                totalJob?.cancel()
                totalJob = scope.launch {
                    subscriptionsStorage.totalUpdates().collectLatest { total ->
                        doAction(CurrentValue(total))
                    }
                }
            }

            is NewSearchResult -> {
                searchJob?.cancel()
                // Records the job running this action, so the next NewSearchResult cancels this
                // collection together with its cachedIn cache.
                searchJob = currentCoroutineContext()[Job]
                // coroutineScope gives cachedIn a scope bound to this coroutine and suspends until
                // the paging flow ends or the job is cancelled.
                coroutineScope {
                    action.paging.flow.cachedIn(this).collectLatest { pagingData ->
                        mutableState.value = Loading(
                            mutableState.value!!.uiModel.copy(
                                pagingData = pagingData,
                                pagingFlow = action.paging.flow,
                            )
                        )
                    }
                }
            }

            is Subscribe -> handleSubscription(true, action)
            is Unsubscribe -> handleSubscription(false, action)
            is CurrentValue -> {
                // A null total compares unequal to 0, so an unknown count is treated as having
                // results.
                val isNoResult = action.total == 0
                val uiModel = mutableState.value!!.uiModel.copy(
                    isNoResult = isNoResult
                )
                mutableState.value = Loaded(uiModel)
            }

            is OpenProfile -> profileNavigator.openProfile(action.userId, ProfilePrevScreenAttrs(ScreenName.SUBSCRIPTIONLIST), null)
        }
    }

    /**
     * The cast follows the flag, so subscribe=true with an Unsubscribe action throws
     * ClassCastException, which doAction reports as an ErrorState. Analytics are logged only after
     * the use-case call returns; if that call throws, no change is logged.
     */
    private suspend fun handleSubscription(
        subscribe: Boolean,
        action: Action,
    ) {
        val followType = FollowType.FOLLOWING
        val userId: Long = if (subscribe) {
            (action as Subscribe).userId.also {
                subscribeUseCase.subscribe(it, followType)
            }
        } else {
            (action as Unsubscribe).userId.also {
                subscribeUseCase.unsubscribe(it, followType)
            }
        }
        // The analytics call runs on the IO dispatcher, and the action's coroutine waits for it
        // before finishing.
        withContext(IO) {
            profileAnalytics.logSubscriptionChange(
                attrs = ProfileAnalytics.AuthorAttributes(authorId = userId),
                isSubscribed = subscribe,
                source = ScreenName.SUBSCRIPTIONLIST
            )
        }
    }

    override fun onCleared() {
        viewModelJob.cancel()
        super.onCleared()
    }

    sealed class Action

    data class NewSearchResult(
        val paging: Pager<Int, UserShortDto>,
    ) : Action()

    object Init : Action()

    /**
     * Nullable, because the storage's total stream can emit null.
     */
    data class CurrentValue(val total: Int?) : Action()

    data class Subscribe(val userId: Long) : Action()
    data class Unsubscribe(val userId: Long) : Action()
    data class OpenProfile(val userId: Long) : Action()

    sealed class UiState(val uiModel: UiModel)

    class ErrorState(
        val errorMessage: String,
        uiModel: UiModel,
    ) : UiState(uiModel)

    class Loading(uiModel: UiModel) : UiState(uiModel)

    class Loaded(uiModel: UiModel) : UiState(uiModel)

    data class UiModel(
        val pagingData: PagingData<UserShortDto>?,
        val pagingFlow: Flow<PagingData<UserShortDto>>?,
        val isNoResult: Boolean?,
        val currentUserId: Long,
    )
}
