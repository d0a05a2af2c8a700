package com.welvono.chipz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvono.platform.strings.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FeedViewModel : ViewModel() {

    private lateinit var feedType: FeedSource
    private val uiState = MutableStateFlow<UiState>(UiState.Loaded(UiModel()))
    private lateinit var feedCacheUseCase: FeedCacheUseCase
    private lateinit var feedCurrentItemUseCase: FeedCurrentItemUseCase
    private lateinit var feedSnapshotUseCase: FeedSnapshotUseCase
    private lateinit var feedPreviewsUseCase: FeedPreviewsUseCase
    private lateinit var subscriptionUseCase: SubscriptionUseCase
    private lateinit var hashTagUseCase: HashTagUseCase
    private lateinit var bookmarkSavedUseCase: BookmarkSavedUseCase

    private var uiModel: UiModel = UiModel()
    fun getUiModel() = uiModel

    private var feedKey: String = ""
    fun getFeedKey(): String = feedKey

    private var feedTitle: String = ""
    fun getFeedTitle(): String = feedTitle

    private var feedTag: String = ""
    fun getFeedTag(): String = feedTag

    private var refreshAllowed = false
    fun isRefreshAllowed(): Boolean = refreshAllowed

    private var isPaginatingState = false
    fun isPaginating() = isPaginatingState

    private var currentThreadPosition = 0

    private suspend fun handleAction(
        action: Action
    ) {
        when (action) {
            is Initialize -> handleInitialize(action)
            OnRefresh -> handleRefresh()
            else -> Unit
        }
    }

    fun doAction(
        action: Action
    ) {
        viewModelScope.launch {
            // Any exception from handleAction replaces the state with ErrorState built from a copy
            // of the current model, so a failure never leaves the previous state on screen.
            try {
                handleAction(action)
            } catch (e: Exception) {
                Timber.e(e)
                // An exception without a message yields an empty message, not null.
                val message = e.message.orEmpty()
                uiState.value = UiState.ErrorState(
                    uiModel = uiModel.copy(),
                    message = message
                )
            }
        }
    }

    private suspend fun handleInitialize(
        initialize: Initialize
    ) {
        // Each collection runs in its own coroutine because collectLatest suspends until its flow
        // ends; run in sequence, later collectors would never start. Failures inside these
        // coroutines do not reach the catch in doAction.
        viewModelScope.launch {
            feedSnapshotUseCase(getFeedKey())
                .distinctUntilChanged()
                .collectLatest { threads ->
                    uiState.value = UiState.Loaded(
                        uiModel = uiModel.copy(
                            threads = threads,
                            currentThreadPosition = currentThreadPosition,
                            isRefreshEnabled = currentThreadPosition == 0 && isRefreshAllowed()
                        )
                    )
                }
        }
        viewModelScope.launch { handleInitializeRequest(initialize) }
        viewModelScope.launch { handleInitializeProgress() }
        viewModelScope.launch { handleInitializeBookmark() }
        viewModelScope.launch { handleInitializeCollect() }
    }

    private suspend fun handleInitializeRequest(
        initialize: Initialize
    ) {
        feedCurrentItemUseCase(
            feedKey = getFeedKey(),
            feedType = feedType,
            title = getFeedTitle(),
            tag = getFeedTag(),
            paginating = isPaginating(),
            orientation = initialize.repeatsOrientation
        ).distinctUntilChanged().collectLatest { currentItem ->
            uiState.value = UiState.Loaded(
                uiModel = uiModel.copy(
                    currentItem = currentItem,
                    currentThreadPosition = currentThreadPosition,
                    isRefreshEnabled = currentThreadPosition == 0 && isRefreshAllowed()
                )
            )
        }
    }

    private suspend fun handleInitializeProgress() {
        feedPreviewsUseCase.execute(getFeedKey())
            .distinctUntilChanged()
            .collectLatest { preview ->
                if (preview != null) {
                    handleRepositionItem(preview.position, preview.start, preview.end)
                }
            }
    }

    private suspend fun handleInitializeBookmark() {
        bookmarkSavedUseCase.invoke()
            .distinctUntilChanged()
            .collectLatest {
                // Only true shows the confirmation, and because of distinctUntilChanged a repeated
                // true shows it once.
                if (it) {
                    uiState.value = UiState.ScrollPosition(
                        uiModel = uiModel,
                        message = R.string.video_menu_saved_to_bookmarks_done
                    )
                }
            }
    }

    private suspend fun handleInitializeCollect() {
        hashTagUseCase()
            .distinctUntilChanged()
            .collect { event ->
                subscriptionUseCase.update(event.id, event.parentId, event.isChecked)
                // Runs after the update so the refreshed item reflects the new subscription state.
                feedCurrentItemUseCase.refresh(getFeedKey())
            }
    }

    private suspend fun handleRepositionItem(
        position: Int,
        start: Long,
        end: Long
    ) {
    }

    private suspend fun handleRefresh() {
        // The cleared model is published before the cache load starts.
        withContext(Dispatchers.Main) {
            uiState.value = UiState.Loaded(uiModel = UiModel(
                    currentItem = null,
                    threads = emptyList(),
                    currentThreadPosition = currentThreadPosition,
                    isRefreshEnabled = false))
        }
        // Launched so handleRefresh returns without waiting for the cache load.
        viewModelScope.launch { handleRefreshLoad() }
    }

    private suspend fun handleRefreshLoad() {
        feedCacheUseCase.execute(getFeedKey())
    }
}
