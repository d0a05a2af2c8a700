/*
 * Holds the follower list screen state in LiveData and runs every action from doAction in its own
 * coroutine on a main-thread scope tied to job. Init starts the long-lived collectors: each pager
 * from subscriptionsStorage becomes a FollowersCollected action whose PagingData updates the
 * state, and the signed-in user's id is merged in separately. Subscribe and Unsubscribe call the
 * use case and then log analytics. Any exception other than cancellation turns the state into
 * Error with the last UiModel.
 */
package com.welvono.subscriptions.presentation.followers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.welvono.app.AuthLocalDataSource
import com.welvono.app.BaseViewModel
import com.welvono.app.FollowType
import com.welvono.app.ProfileAnalytics
import com.welvono.app.ProfileNavigator
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ScreenName
import com.welvono.app.SubscribeUseCase
import com.welvono.app.SubscriptionsStorage
import com.welvono.app.UserShortDto
import com.welvono.app.logException
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FollowersViewModel(
    private val subscribeUseCase: SubscribeUseCase,
    internal val subscriptionsStorage: SubscriptionsStorage,
    val authLocalDataSource: AuthLocalDataSource,
    private val profileNavigator: ProfileNavigator,
    private val profileAnalytics: ProfileAnalytics
) : BaseViewModel() {
    /**
     * Parent of every coroutine started through scope, so cancelling it in onCleared stops the
     * collectors and any action still running.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * The coroutine currently collecting a pager's PagingData; a later FollowersCollected cancels
     * it so only the newest pager feeds the state.
     */
    private var followersJob: Job? = null
    private var pagersJob: Job? = null
    private var countJob: Job? = null
    /**
     * Starts non-null, which the value!! reads below depend on; currentUserId stays 0 until Init
     * finds a signed-in user.
     */
    internal val mutableState = MutableLiveData<State>(Loaded(UiModel(null, null, 0)))
    val state: LiveData<State> = mutableState

    private suspend fun handleAction(action: Action) {
        Timber.tag(FollowersViewModel::class.java.simpleName).d("handleAction action = $action")
        when (action) {
            // Both collectors run until job is cancelled or a further Init replaces them.
            Init -> {
                // Cancelling the previous collectors first keeps a repeated Init from running two
                // of each.
                pagersJob?.cancel()
                pagersJob = scope.launch {
                    subscriptionsStorage.pagers().collectLatest { pager ->
                        doAction(FollowersCollected(paging = pager))
                    }
                }
                countJob?.cancel()
                countJob = scope.launch { HandleInitLambda(this@FollowersViewModel)() }
                scope.launch {
                    // flowOf emits this one value, so the user is read once per Init; a null user
                    // or id leaves the state as it is.
                    flowOf(authLocalDataSource.getUser()?.id).collectLatest { userId ->
                        userId?.let {
                            // Only currentUserId changes; isNoResult and pagingData are carried
                            // over from the current state.
                            mutableState.value = Loaded(
                                UiModel(
                                    currentUserId = it,
                                    isNoResult = mutableState.value?.uiModel?.isNoResult,
                                    pagingData = mutableState.value?.uiModel?.pagingData,
                                )
                            )
                        }
                    }
                }
            }
            is FollowersCollected -> {
                // Suspends for as long as the pager's flow emits, inside the coroutine that
                // doAction started for this action, until a newer pager replaces it.
                followersJob?.cancel()
                // Recording this coroutine's Job lets the next FollowersCollected cancel this
                // collection, since doAction launches each action separately.
                followersJob = currentCoroutineContext()[Job]
                // cachedIn uses this child scope, so the cached paging data is dropped when this
                // coroutine is cancelled.
                coroutineScope {
                    action.paging.flow.cachedIn(this).collectLatest { pagingData ->
                        mutableState.value = Refreshed(
                            UiModel(
                                currentUserId = mutableState.value!!.uiModel.currentUserId,
                                isNoResult = mutableState.value?.uiModel?.isNoResult,
                                pagingData = pagingData,
                            )
                        )
                    }
                }
            }
            is FollowersCountCollected -> {
                // Only an exact zero marks an empty list: total = 0 gives isNoResult = true, while
                // null or 5 both give false.
                mutableState.value = Loaded(
                    mutableState.value!!.uiModel.copy(
                        isNoResult = action.total == 0,
                    )
                )
            }
            is Subscribe -> {
                handleSubscription(
                    isSubscribing = true,
                    action
                )
            }
            is Unsubscribe -> {
                handleSubscription(
                    isSubscribing = false,
                    action
                )
            }
            is OpenProfile -> {
                profileNavigator.openProfile(action.userId, ProfilePrevScreenAttrs(ScreenName.SUBSCRIBERLIST), null)
            }
        }
    }

    fun doAction(action: Action) {
        // Each action gets its own coroutine on scope, so a long-running action never blocks later
        // ones and their state writes can interleave at suspension points.
        scope.launch {
            try {
                handleAction(action)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, by job or by a newer FollowersCollected, ends the
                // coroutine instead of showing an Error.
                throw e
            } catch (e: Exception) {
                this.logException(Timber.Forest, e)
                // The Error state keeps the last UiModel so the list stays in place; a null
                // message becomes an empty string.
                mutableState.value = Error(
                    errorMessage = e.message ?: "",
                    uiModel = mutableState.value!!.uiModel
                )
            }
        }
    }

    /**
     * action must match isSubscribing: true needs Subscribe and false needs Unsubscribe, or the
     * cast throws and doAction reports an Error.
     */
    private suspend fun handleSubscription(isSubscribing: Boolean, action: Action) {
        val followType = FollowType.FOLLOWING
        val userId = if (isSubscribing) {
            val subscribeAction = (action as Subscribe)
            subscribeUseCase.subscribe(
                subscribeAction.userId,
                followType
            )
            subscribeAction.userId
        } else {
            val subscribeAction = (action as Unsubscribe)
            subscribeUseCase.unsubscribe(
                subscribeAction.userId,
                followType
            )
            subscribeAction.userId
        }
        // Analytics is logged on IO only after the use case call returns; if that call throws,
        // nothing is logged.
        withContext(IO) {
            profileAnalytics.logSubscriptionChange(
                attrs = ProfileAnalytics.AuthorAttributes(
                    authorId = userId,
                ),
                isSubscribed = isSubscribing,
                source = ScreenName.SUBSCRIBERLIST
            )
        }
    }


    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    sealed class Action

    object Init : Action()

    data class FollowersCollected(val paging: Pager<Int, UserShortDto>) : Action()

    data class FollowersCountCollected(val total: Int?) : Action()

    data class Subscribe(val userId: Long) : Action()

    data class Unsubscribe(val userId: Long) : Action()

    data class OpenProfile(val userId: Long) : Action()

    data class UiModel(
        val pagingData: PagingData<UserShortDto>?,
        val isNoResult: Boolean?,
        val currentUserId: Long
    )

    sealed class State(
        val uiModel: UiModel,
    )

    class Loaded(
        uiModel: UiModel,
    ) : State(uiModel)

    class Refreshed(
        uiModel: UiModel,
    ) : State(uiModel)

    class Error(
        val errorMessage: String,
        uiModel: UiModel,
    ) : State(uiModel)

}
