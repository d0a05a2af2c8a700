/*
 * Keeps the state of a followers/following screen for one viewed user: the selected tab, the
 * search text, that user's name and badge, and the two totals. Screen actions and count updates
 * all go through handleAction, and each step replaces the state with a new LoadedState. Init
 * resets the shared storage, starts both searches and then fills in the user's details. Two
 * collectors started at construction turn every total the storage emits into an action, so these
 * counts change state the same way screen input does. Failures become ErrorState through
 * handleError.
 */
package com.welvono.subscriptions.presentation

import com.welvono.app.AuthLocalDataSource
import com.welvono.app.FollowType
import com.welvono.app.Logger2
import com.welvono.app.ProfileAnalytics
import com.welvono.app.ProfileNavigator
import com.welvono.app.SubscriptionsStorage
import com.welvono.app.SubscriptionsUseCase
import com.welvono.app.UserUseCase
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel
import com.welvono.platform.stdlib.IO
import com.welvono.platform.stdlib.ResourceResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionsViewModel constructor(
    private val searchUseCase: SubscriptionsUseCase,
    private val subscriptionsStorage: SubscriptionsStorage,
    private val userUseCase: UserUseCase,
    private val authLocalDataSource: AuthLocalDataSource,
    private val resourceResolver: ResourceResolver,
    val profileAnalytics: ProfileAnalytics,
    private val profileNavigator: ProfileNavigator,
) : MvvmViewModel<SubscriptionsViewModel.State, SubscriptionsViewModel.Action, MvvmEvent>() {

    /**
     * Counts are held as display strings and stay empty until the storage first emits; userId is 0
     * and selectedTab null until Init.
     */
    data class UiModel(
        val searchString: String,
        val selectedTab: FollowType?,
        val currentUserName: String,
        val countOfSubscribers: String,
        val countOfSubscriptions: String,
        val userId: Long,
        val showVerifiedBadge: Boolean,
    )

    /**
     * Every handler writes a LoadedState, so any later successful update replaces an ErrorState;
     * only handleError creates one.
     */
    sealed class State(val uiModel: UiModel) : MvvmState {
        class LoadedState(uiModel: UiModel) : State(uiModel)
        class ErrorState(uiModel: UiModel, val errorMessage: String) : State(uiModel)
    }

    sealed class Action : MvvmAction {
        data class Search(val searchString: String) : Action()
        data class ChangeTab(val tab: FollowType) : Action()
        object RefreshAction : Action()

        data class Init(
            val tab: FollowType,
            val userId: Long,
        ) : Action()

        /**
         * Sent by the storage collectors in init, not by the screen.
         */
        data class FollowingTotalUpdate(val count: Int) : Action()
        data class FollowersTotalUpdate(val count: Int) : Action()
    }

    /**
     * With a SupervisorJob, a failure in one collector does not cancel the other; this scope is
     * separate from the base class and is ended in onCleared.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * These run for the view model's whole life, so they keep delivering totals after later Init
     * resets of the storage.
     */
    init {
        // collect events from subscription storage
        scope.launch {
            subscriptionsStorage.following().collectLatest {
                doAction(Action.FollowingTotalUpdate(it))
            }
        }
        scope.launch {
            subscriptionsStorage.followers().collectLatest {
                doAction(Action.FollowersTotalUpdate(it))
            }
        }
    }

    /**
     * Because selectedTab is null here, Search does nothing until Init or ChangeTab sets a tab.
     */
    override val defaultState: State
        get() = State.LoadedState(
            UiModel(
                searchString = "",
                selectedTab = null,
                currentUserName = "",
                countOfSubscribers = "",
                countOfSubscriptions = "",
                userId = 0,
                showVerifiedBadge = false,
            )
        )

    override suspend fun handleAction(action: Action) {
        when (action) {
            is Action.Search -> handleSearch(action)
            is Action.ChangeTab -> handleChangeTab(action)
            is Action.Init -> handleInit(action)
            is Action.FollowingTotalUpdate -> {
                // A count of 12 becomes "12"; the other fields are copied unchanged.
                updateState {
                    State.LoadedState(it.uiModel.copy(countOfSubscriptions = action.count.toString()))
                }
            }

            is Action.FollowersTotalUpdate -> {
                updateState {
                    State.LoadedState(it.uiModel.copy(countOfSubscribers = action.count.toString()))
                }
            }

            is Action.RefreshAction -> {
                // Changes no state; it only asks the navigator to go back.
                profileNavigator.navigateBack()
            }
        }
    }

    /**
     * Only a LoadedState becomes an ErrorState, so an ErrorState keeps its first message; a null
     * message becomes an empty string.
     */
    override suspend fun handleError(action: Action, throwable: Throwable) {
        Logger2.forest.tagAll(this::class.java.simpleName)
        Logger2.forest.error(throwable)
        updateState {
            when (it) {
                is State.LoadedState -> State.ErrorState(it.uiModel, throwable.message ?: "")
                else -> it
            }
        }
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private suspend fun handleInit(action: Action.Init) {
        // The storage is reset for the viewed user, then given the signed-in user's id; the !!
        // throws when nobody is signed in. The id is stored at once, so a tab change sent before
        // the user fetch below returns loads this user's list.
        updateState { State.LoadedState(it.uiModel.copy(userId = action.userId)) }
        subscriptionsStorage.reset(action.userId)
        val user = authLocalDataSource.getUser()!!
        subscriptionsStorage.setUserId(user.id)

        // Read after the userId update, so this snapshot already has the new id; the existing
        // search text is reused for both searches.
        val oldUiModel = getCurrentState().uiModel
        // load subscribers
        searchUseCase.search(oldUiModel.searchString, FollowType.FOLLOWERS, action.userId)
        // load subscriptions
        searchUseCase.search(oldUiModel.searchString, FollowType.FOLLOWING, action.userId)

        // A missing user or nickname ends Init here: both searches have run, but the tab, name and
        // badge stay unset and no tab-opened event is sent.
        val getUsersResponse = userUseCase.getUser(action.userId) ?: return
        val currentUserName = getUsersResponse.nickname ?: return
        // A null badge list gives false.
        val showVerifiedBadge = getUsersResponse.profileBadgeModels?.any { it.description == "\u2713" } ?: false // ✓
        val newState = oldUiModel.copy(
            selectedTab = action.tab,
            currentUserName = currentUserName,
            userId = action.userId,
            showVerifiedBadge = showVerifiedBadge,
        )
        withContext(IO) {
            trackTabOpened(action.tab)
        }
        // The counts may have come while the user was fetched: they are kept.
        updateState {
            State.LoadedState(newState.copy(countOfSubscribers = it.uiModel.countOfSubscribers, countOfSubscriptions = it.uiModel.countOfSubscriptions))
        }
    }

    private suspend fun handleSearch(action: Action.Search) {
        val uiModel = getCurrentState().uiModel
        // Without a tab the search text is not even saved.
        if (uiModel.selectedTab == null) {
            return
        }
        updateState {
            State.LoadedState(it.uiModel.copy(searchString = action.searchString))
        }
        // Uses the tab and userId from the snapshot taken before the update.
        searchUseCase.search(action.searchString, uiModel.selectedTab, uiModel.userId)
    }

    private suspend fun handleChangeTab(action: Action.ChangeTab) {
        val uiModel = getCurrentState().uiModel
        // Choosing the tab already selected does nothing: no search, no analytics.
        if (action.tab == uiModel.selectedTab) {
            return
        }
        // Search and tracking happen before the tab is stored, so trackTabOpened reads the old tab
        // from state and gets the new one only from its parameter.
        searchUseCase.search(uiModel.searchString, action.tab, uiModel.userId)
        withContext(IO) {
            trackTabOpened(action.tab)
        }
        updateState {
            val tmpUiModel = it.uiModel
            State.LoadedState(
                tmpUiModel.copy(selectedTab = action.tab),
            )
        }
    }

    /**
     * The followers branch sends attributes with the id and name. It launches on the main-thread
     * scope and returns at once. The other branch logs a line and sends only the id, directly on
     * the caller's context, which is IO in both callers.
     */
    private fun SubscriptionsViewModel.trackTabOpened(newTab: FollowType) {
        val uiModel = getCurrentState().uiModel
        if (newTab == FollowType.FOLLOWERS) {
            // uiModel is read before the launch, so state changes made later do not alter the sent
            // attributes.
            scope.launch {
                val attrs = ProfileAnalytics.AuthorAttributes(uiModel.userId, uiModel.currentUserName)
                profileAnalytics.sendToStream("followersscreen_opened", attrs)
                profileAnalytics.sendToAmplitude("followersscreen_opened", attrs)
            }
        } else {
            val attrs = ProfileAnalytics.AuthorAttributes(uiModel.userId)
            Logger2.forest.info("profile_followingsscreen_opened")
            profileAnalytics.sendToStream(
                "followingsscreen_opened",
                attrs,
            )
            profileAnalytics.sendToAmplitude(
                "followingsscreen_opened",
                attrs,
            )
        }
    }
}
