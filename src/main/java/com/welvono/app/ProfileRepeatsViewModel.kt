/*
 * Drives a profile's repeats list. doAction runs each UI action on viewModelScope and turns a
 * thrown exception into an ErrorUiState that keeps the current model. Initialize starts collecting
 * repeats snapshots into uiState and loads the first page when no data is held, and Append loads
 * further pages. The other actions go to navigators or analytics, and hasTabHost picks the bottom
 * navigator over the main one. A collector started in init drops the snapshot of deleted content
 * that has no originContentId.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import com.welvono.app.SearchFilterHolder.ContentType2

class ProfileRepeatsViewModel(
    private val profileRepeatsUseCase: ProfileRepeatsUseCase,
    private val profileRepeatsPagingCommandUseCase: ProfileRepeatsPagingCommandUseCase3,
    private val authLocalDataSource: AuthLocalDataSource,
    private val contentDeletionNotifyUseCase: ContentDeletionNotifyUseCase,
    private val mainNavigator: MainNavigator,
    private val bottomNavigator: BottomNavigator,
    private val mainTabsNavigationUseCase: MainTabsNavigationUseCase,
    private val profileAnalytics: ProfileAnalytics
) : BaseViewModel() {

    /**
     * Starts with userId 0, not own profile and no data, so currentUiModel has a model to read
     * before Initialize runs.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.DefaultUiState(UiModel(userId = 0L, isMyProfile = false, data = null)))
    val uiStateFlow = uiState

    init {
        viewModelScope.launch {
            contentDeletionNotifyUseCase.getFlow().collect {
                // Only deletions of content without an origin id remove a repeats snapshot; other
                // deletions leave the list as it is.
                if (it.originContentId == null) {
                    profileRepeatsUseCase.deleteRepeatsSnapshot(it.contentId)
                }
            }
        }
    }

    fun doAction(action: ProfileAction) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (e: Exception) {
                Logger4.forest.error(e)
                // The error state carries a copy of the current model, so the list shown before
                // the failure stays on screen.
                val uiModel = currentUiModel()
                uiState.value = UiState.ErrorUiState(
                    uiModel = uiModel.copy(),
                    errorMessage = e.message.orEmpty()
                )
            }
        }
    }

    private suspend fun handleAction(action: ProfileAction) {
        Logger4.forest.debug("handleAction, action = $action")
        when (action) {
            is ProfileAction.Initialize -> {
                // Collection runs in its own coroutine so it doesn't hold up the page load below,
                // and each snapshot replaces the state with the userId and ownership flag fixed by
                // this Initialize.
                viewModelScope.launch {
                    // A null userId also counts as the own profile when no user is stored.
                    val isMyProfile = action.userId == authLocalDataSource.user?.id
                    profileRepeatsUseCase.observeSnapshots().collect { data ->
                        uiState.value = UiState.DefaultUiState(
                            UiModel(userId = action.userId, isMyProfile = isMyProfile, data = data)
                        )
                    }
                }
                // Only load the first page when nothing has been loaded yet
                if (uiState.value?.uiModel?.data.isNullOrEmpty()) {
                    profileRepeatsPagingCommandUseCase.loadPage(
                        id = action.userId,
                        page = null
                    )
                }
            }
            is ProfileAction.Append -> {
                // Uses the userId stored by Initialize, not the one carried in the Append action.
                profileRepeatsPagingCommandUseCase.appendPage(currentUiModel().userId)
            }
            is ProfileAction.Delete -> {
                // A failed unpublish is only logged and never reaches the error state, because it
                // comes back as a failure result rather than a thrown exception.
                profileRepeatsUseCase.unPublishContent(action.entity.id, action.entity.parentId)
                    .onFailure { Logger4.forest.error(it) }
            }
            is ProfileAction.OpenReply -> {
                trackReplyEvent(action.entity)
                val replyId = action.entity.id
                // The own profile opens the my-replies screen, and any other profile opens the
                // general replies screen.
                if (currentUiModel().isMyProfile) {
                    if (action.hasTabHost) {
                        bottomNavigator.openMyReplies(replyId, null)
                    } else {
                        mainNavigator.openMyReplies(replyId, null)
                    }
                } else {
                    if (action.hasTabHost) {
                        bottomNavigator.openReplies(replyId, null)
                    } else {
                        mainNavigator.openReplies(replyId, null)
                    }
                }
            }
            is ProfileAction.OpenTag -> {
                if (action.hasTabHost) {
                    bottomNavigator.openSearch(action.tagId, action.tagName, ContentType2.PROFILE)
                } else {
                    mainNavigator.openSearch(action.tagId, action.tagName, ContentType2.PROFILE)
                }
            }
            is ProfileAction.ShowMoreAction -> {
                // Showing more only resets the main tab and leaves this screen's state unchanged.
                mainTabsNavigationUseCase.resetTab()
            }
            is ProfileAction.OpenProfileFeed -> {
                trackReplyEvent(action.entity)
            }
        }
    }

    data class UiModel(
        val userId: Long?,
        val isMyProfile: Boolean,
        val data: List<RepeatShortEntity>?
    )

    sealed class ProfileAction {
        data class Initialize(val userId: Long?) : ProfileAction()
        data class Delete(val entity: RepeatShortEntity) : ProfileAction()
        data class OpenReply(val entity: RepeatShortEntity, val hasTabHost: Boolean) : ProfileAction()
        data class OpenTag(val tagId: Long, val tagName: String, val hasTabHost: Boolean) : ProfileAction()
        data class OpenProfileFeed(val entity: RepeatShortEntity) : ProfileAction()
        object ShowMoreAction : ProfileAction()
        data class Append(val userId: Long?) : ProfileAction()
    }

    sealed class UiState(val uiModel: UiModel) {
        class DefaultUiState(uiModel: UiModel) : UiState(uiModel)
        class ErrorUiState(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)
    }

    /**
     * Reads the model from whichever state is current, default or error.
     */
    private fun currentUiModel(): UiModel =
        uiState.value!!.uiModel

    private fun trackReplyEvent(entity: RepeatShortEntity) {
        // Both attributes come from the current model, so an event sent before Initialize carries
        // the default userId 0.
        val authorAttributes = ProfileAnalytics.AuthorAttributes(
            authorId = currentUiModel().userId,
            isDefaultProfile = currentUiModel().isMyProfile
        )
        // Example: id 7, parentId 3 and no tags logs isOrigin false, originId 3 and
        // tagId -1.
        profileAnalytics.logContentOpened(
            attrs = authorAttributes,
            isOrigin = entity.parentId == null,
            contentId = entity.id,
            originId = entity.parentId ?: entity.id,
            repeatsCount = entity.countRepeats,
            likesCount = entity.likes,
            viewCount = entity.viewsCount,
            sharesCount = entity.sharesCount,
            duration = entity.duration,
            tab = FeedTabType.REPLIES,
            tagId = entity.tags.firstOrNull()?.id ?: -1L,
        )
    }
}
