/*
 * Drives a profile's list of threads. The UI sends Action values through doAction, and each is
 * handled in a viewModelScope coroutine that starts paging, unpublishes content, logs analytics or
 * navigates. Results are exposed through state, a read-only view of uiState, and handlers read the
 * current UiModel through getUiModel. Navigation goes to bottomNavigator when the caller reports a
 * tab host and to mainNavigator otherwise. Any exception thrown while handling an action replaces
 * the state with an Error that keeps the last UiModel.
 */
package com.welvono.app


import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.welvono.app.SearchFilterHolder.ContentType2

class ProfileThreadsViewModel(
    internal val profileThreadsUseCase: ProfileThreadsUseCase,
    private val profileThreadsPagingCommandUseCase: PagingProcessorUseCase,
    internal val authLocalDataSource: AuthLocalDataSource,
    private val mainNavigator: MainNavigator,
    private val bottomNavigator: BottomNavigator,
    private val profileAnalytics: ProfileAnalytics
) : BaseViewModel() {

    /**
     * Starts as Loaded with userId 0, isMyProfile false and null data; the null data is what lets
     * the first Initialize request a page.
     */
    internal val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.Loaded(UiModel(userId = 0, isMyProfile = false, data = null)))

    val state: StateFlow<UiState> = uiState

    private suspend fun handleAction(action: Action) {
        Logger4.forest.debug("handleAction, action = $action")
        when (action) {
            is Action.Initialize -> {
                // The launched coroutine is a separate job, so its failures are not caught by the
                // try in doAction.
                viewModelScope.launch { ProfileThreadsActionCoroutine(this@ProfileThreadsViewModel, action).run() }
                // Loads the first page only when no threads are held yet; a repeated Initialize
                // while data is present skips the load.
                profileThreadsPagingCommandUseCase
                    .takeIf { state.value.uiModel.data.isNullOrEmpty() }
                    ?.loadPageAt(action.userId, null)
            }

            is Action.Append -> {
                // Pages by the userId in the current UiModel; the action's own userId is not read
                // here.
                profileThreadsPagingCommandUseCase.appendPage(getUiModel().userId)
            }

            is Action.Delete -> {
                // A failed unpublish is only logged, and uiState stays as it was.
                profileThreadsUseCase.unPublishContent(action.entity.id)
                    .onFailure { Logger4.forest.error(it) }
            }

            is Action.OpenThread -> {
                trackThread(action.entity)
                // isMyProfile picks the own-thread route and hasTabHost picks the navigator,
                // giving four possible targets.
                when (getUiModel().isMyProfile) {
                    true -> {
                        if (action.hasTabHost) {
                            bottomNavigator.openOwnThread(action.entity.id, null)
                        } else {
                            mainNavigator.openOwnThread(action.entity.id, null)
                        }
                    }

                    false -> {
                        if (action.hasTabHost) {
                            bottomNavigator.openThread(action.entity.id, null)
                        } else {
                            mainNavigator.openThread(action.entity.id, null)
                        }
                    }
                }
            }

            is Action.OpenProfileFeed -> throw NullPointerException()
            is Action.OpenTag -> {
                if (action.hasTabHost) {
                    bottomNavigator.openTag(action.tagId, action.tagName, ContentType2.PROFILE)
                } else {
                    mainNavigator.openTag(action.tagId, action.tagName, ContentType2.PROFILE)
                }
            }

            is Action.Refresh -> {
                mainNavigator.navigateToRecord()
            }

        }
    }

    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (ex: Exception) {
                Logger4.forest.error(ex)
                // Error copies the current UiModel so the list stays shown; a null message becomes
                // an empty string.
                uiState.value = UiState.Error(getUiModel().copy(), ex.message ?: "")
            }
        }
    }

    /**
     * Reads the model from either Loaded or Error, since both carry it.
     */
    internal fun getUiModel() = state.value.uiModel

    /**
     * For example, an entity with id 7 and chipzId 42 is logged as not an origin with originId 42,
     * while with chipzId null it is an origin whose originId is 7. An entity with no tags gives
     * tagId -1.
     */
    private fun trackThread(entity: ProfileBookmark) {
        val model = getUiModel()
        profileAnalytics.logContentOpened(
            attrs = ProfileAnalytics.AuthorAttributes(
                authorId = model.userId,
                isDefaultProfile = model.isMyProfile
            ),
            isOrigin = entity.chipzId == null,
            contentId = entity.id,
            originId = entity.chipzId ?: entity.id,
            repeatsCount = entity.commentCount,
            likesCount = entity.likeCount,
            viewCount = entity.viewCount,
            sharesCount = entity.shareCount,
            duration = entity.duration,
            tab = FeedTabType.ORIGINS,
            tagId = entity.tags.firstOrNull()?.id ?: -1,
        )
    }

    sealed class UiState(val uiModel: UiModel) {
        class Loaded(uiModel: UiModel) : UiState(uiModel)
        class Error(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)
    }

    data class UiModel(
        val userId: Long?,
        val isMyProfile: Boolean,
        val data: List<ProfileBookmark>?
    )

    sealed class Action {
        data class Initialize(val userId: Long?) : Action()
        data class Append(val userId: Long?) : Action()
        data class Delete(val entity: ProfileBookmark) : Action()
        data class OpenThread(val entity: ProfileBookmark, val hasTabHost: Boolean) : Action()
        data class OpenTag(val tagId: Long, val tagName: String, val hasTabHost: Boolean) : Action()
        object Refresh : Action()

        // Carries no entity; all instances are equal and hashing is unsupported.
        class OpenProfileFeed : Action() {
            override fun equals(other: Any?): Boolean = this === other || other is OpenProfileFeed

            override fun hashCode(): Int = throw NullPointerException()

            override fun toString(): String = "OpenProfileFeed(entity=null)"
        }
    }
}
