/*
 * Keeps the bookmarks screen state as LiveData and turns UI actions into use-case calls,
 * navigation and analytics. doAction starts a coroutine for each action, handleAction picks the
 * branch by action type, and an exception thrown there is logged and turns the state into Error.
 * The state starts as Loaded with userId 0, isMyProfile false and no data. Each emission from the
 * bookmarks flow started by Initialize replaces it, and later actions read userId, isMyProfile and
 * data back from whatever state is current. Initialize therefore has to run before OpenThread or
 * OpenBookmarkFeed, or those read the placeholder model.
 */
package com.welvono.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BookmarksViewModel(
    private val bookmarksUseCase: BookmarksUseCase,
    private val pagingCommandUseCase: BookmarksPagingCommandUseCase,
    private val authLocalDataSource: AuthLocalDataSource,
    private val mainNavigator: MainNavigator,
    private val profileNavigator: ProfileNavigator,
    private val bottomNavigator: BottomNavigator,
    private val mainTabsNavigationUseCase: MainTabsNavigationUseCase,
    private val profileAnalytics: ProfileAnalytics
) : BaseViewModel() {

    /**
     * The initial value is non-null, which the !! in currentUiModel relies on.
     */
    private val mutableUiState = MutableLiveData<UiState>(UiState.Loaded(UiModel(0L, false, null)))
    val uiState: LiveData<UiState> = mutableUiState

    /**
     * Each call starts its own coroutine, so a slow action does not hold back the ones that
     * follow.
     */
    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (ex: Exception) {
                Logger.error(ex)
                // Error keeps the previous model, so later actions can still read userId,
                // isMyProfile and data. A null message becomes an empty string.
                mutableUiState.value = UiState.Error(
                    uiModel = currentUiModel.copy(),
                    ex.message.orEmpty()
                )
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        Logger.debug("handleAction, action = $action")
        when (action) {
            is Action.Initialize -> {
                // The bookmarks are collected in their own coroutine so paging setup does not wait; its
                // failures are not caught by the catch in doAction.
                viewModelScope.launch {
                    // Every emission sets a fresh Loaded state, which also clears an earlier
                    // Error. isMyProfile is worked out again each time, so userId 42 with
                    // logged-in user 42 gives true.
                    bookmarksUseCase.getBookmarks().collect { data ->
                        mutableUiState.value = UiState.Loaded(UiModel(action.userId, action.userId == authLocalDataSource.user?.id, data))
                    }
                }
                // Requests the first page with a null key straight after starting the collector,
                // without waiting for its first emission.
                pagingCommandUseCase.loadPage(null)
            }

            is Action.Refresh -> {
                // Appends the next page rather than reloading from the start.
                pagingCommandUseCase.appendPage()
            }

            is Action.Delete -> {
                val bookmarkId = action.entity.id
                // A failed result is only logged and the state is left as it is. The list changes
                // only if the bookmarks flow emits again.
                bookmarksUseCase.removeBookmark(bookmarkId)
                    .onFailure { Logger.error(it) }
            }

            is Action.OpenProfile -> {
                viewModelScope.launch {
                    // Runs in its own coroutine, so its exceptions bypass the catch in doAction.
                    profileNavigator.openProfile(action.userId)
                }
            }

            is Action.OpenThread -> {
                val entity = action.entity
                // A bookmark without a parent counts as an origin and reports its own id as
                // originId; tagId is -1 when it has no tags.
                profileAnalytics.logContentOpened(
                    attrs = ProfileAnalytics.AuthorAttributes(
                        authorId = currentUiModel.userId,
                        isDefaultProfile = currentUiModel.isMyProfile
                    ),
                    isOrigin = entity.chipzId == null,
                    contentId = entity.id,
                    originId = entity.chipzId ?: entity.id,
                    repeatsCount = entity.commentCount,
                    likesCount = entity.likeCount,
                    viewCount = entity.viewCount,
                    sharesCount = entity.shareCount,
                    duration = entity.duration,
                    tab = FeedTabType.FAVORITES,
                    tagId = entity.tags.firstOrNull()?.id ?: -1L
                )
                // Picks one of four targets. For example, isMyProfile false with hasTabHost true
                // goes to bottomNavigator.openThread.
                if (currentUiModel.isMyProfile) {
                    if (action.hasTabHost) {
                        bottomNavigator.openMyProfileThread(action.entity.id, null)
                    } else {
                        mainNavigator.openMyProfileThread(action.entity.id, null)
                    }
                } else {
                    if (action.hasTabHost) {
                        bottomNavigator.openThread(action.entity.id, null)
                    } else {
                        mainNavigator.openThread(action.entity.id, null)
                    }
                }
            }

            is Action.OpenTag -> {
                // hasTabHost chooses the navigator, and the tag always opens with the PROFILE
                // content type.
                if (action.hasTabHost) {
                    bottomNavigator.openTag(action.tagId, action.tagName, SearchFilterHolder.ContentType2.PROFILE)
                } else {
                    mainNavigator.openTag(action.tagId, action.tagName, SearchFilterHolder.ContentType2.PROFILE)
                }
            }

            is Action.ShowMainTabs -> {
                mainTabsNavigationUseCase.resetTab()
            }

            is Action.OpenBookmarkFeed -> profileNavigator.toBookmarksFeed(currentUiModel.data.orEmpty().indexOf(action.entity))
            is Action.Back -> mainNavigator.back()
        }
    }

    /**
     * Reads the model from either Loaded or Error.
     */
    private val currentUiModel: UiModel
        get() = mutableUiState.value!!.uiModel

    /**
     * Both variants carry a UiModel, so currentUiModel works whichever state is current.
     */
    sealed class UiState(val uiModel: UiModel) {
        class Loaded(uiModel: UiModel) : UiState(uiModel)
        class Error(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)
    }

    /**
     * data stays null until the first emission, and OpenBookmarkFeed treats that as an empty list,
     * so the index it passes is -1.
     */
    data class UiModel(
        val userId: Long?,
        val isMyProfile: Boolean,
        val data: List<ProfileBookmark>?
    )

    sealed class Action {
        object Refresh : Action()
        data class Initialize(val userId: Long?) : Action()
        data class Delete(val entity: ProfileBookmark) : Action()
        data class OpenBookmarkFeed(val entity: ProfileBookmark) : Action()
        data class OpenProfile(val userId: Long) : Action()
        data class OpenTag(val tagId: Long, val tagName: String, val hasTabHost: Boolean) : Action()
        data class OpenThread(val entity: ProfileBookmark, val hasTabHost: Boolean) : Action()
        object ShowMainTabs : Action()
        object Back : Action()
    }
}
