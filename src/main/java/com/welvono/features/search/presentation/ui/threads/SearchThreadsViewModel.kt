/*
 * Holds the search-threads screen state in a StateFlow and turns UI actions into work. It starts
 * as LoadedState with no paging flow and with the redesign flag read once from the toggle.
 * doAction runs each action on a main-thread scope. A refresh collects search results and puts
 * each emitted paging flow into the state; the other actions only navigate. Failures become
 * ErrorState, which keeps the current UiModel and the exception message.
 */
package com.welvono.features.search.presentation.ui.threads

import androidx.paging.PagingData
import com.welvono.app.BaseViewModel
import com.welvono.app.BottomNavigator
import com.welvono.app.FeatureToggle
import com.welvono.app.ProfileNavigator
import com.welvono.app.SearchFilterHolder
import com.welvono.app.SearchResultUseCase
import com.welvono.app.ThreadsShortEntity
import com.welvono.app.logException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

internal class SearchThreadsViewModel(
	private val searchResultUseCase: SearchResultUseCase,
	featureToggle: FeatureToggle,
	private val bottomNavigator: BottomNavigator,
	private val profileNavigator: ProfileNavigator,
) : BaseViewModel() {

	/**
	 * Under a SupervisorJob, a failed child such as a refresh does not cancel the other launched
	 * actions. onCleared cancels all of them at once.
	 */
	private val scope = SupervisorJob()
	private val viewModelScope = CoroutineScope(Dispatchers.Main + scope)
	/**
	 * Holds the one active results collection, so a new refresh can stop the old one.
	 */
	private var refreshJob: Job? = null
	private val mutableState =
		MutableStateFlow<UiState>(
			LoadedState(
				UiModel(
					pagingFlow = null,
					isSearchRedesignEnabled = featureToggle.isSearchRedesignEnabled()
				)
			)
		)
	val state = mutableState

	private suspend fun handleAction(action: SearchThreadsAction) {
		// Timber.tag applies only to the next log call, so it must come just before Timber.d.
		Timber.tag(SearchThreadsViewModel::class.java.simpleName)
		Timber.d("handleAction, action = $action")

		when (action) {
			is RefreshFeedAction -> {
				// Cancelling first keeps an older collector from writing a stale paging flow after
				// the new one.
				refreshJob?.cancel()
				refreshJob = viewModelScope.launch {
					try {
						searchResultUseCase.observeSearchResults()
							.collect {
								// Each emission builds a fresh LoadedState, which replaces any
								// earlier ErrorState. The copy keeps isSearchRedesignEnabled as it
								// was.
								mutableState.value = mutableState.value.run {
									LoadedState(uiModel.copy(pagingFlow = it.flow))
								}
							}
					} catch (e: CancellationException) {
						throw e
					} catch (e: Exception) {
						logException(this, Timber, e)
						mutableState.value = mutableState.value.run {
							// A null message turns into "", so ErrorState always holds a non-null
							// string.
							ErrorState(uiModel.copy(), e.message.orEmpty())
						}
					}
				}
			}
			is OpenHashTag -> {
				bottomNavigator.openTag(action.tagId, action.tagName, SearchFilterHolder.ContentType2.TOPIC_SEARCH)
			}
			is OpenOldFeed -> {
				bottomNavigator.openOldFeed(action.position, action.searchQuery)
			}

			is OpenProfile -> {
				profileNavigator.openUserProfile(action.userId)
			}
			is OpenSingleFeed -> {
				bottomNavigator.openSingleFeed(action.entity.id)
			}
		}
	}

	fun doAction(action: SearchThreadsAction) {
		viewModelScope.launch {
			try {
				handleAction(action)
			} catch (e: Exception) {
				logException(this, Timber, e)
				mutableState.value = mutableState.value.run {
					ErrorState(uiModel.copy(), e.message.orEmpty())
				}
			}
		}
	}

	/**
	 * Cancels the scope before resetting, so no collector still running can write a paging flow
	 * back afterwards.
	 */
	override fun onCleared() {
		scope.cancel()
		mutableState.value = mutableState.value.run {
			LoadedState(uiModel.copy(pagingFlow = null))
		}
		super.onCleared()
	}

	/**
	 * Both states carry a UiModel, so every change of state can copy the model forward with copy.
	 */
	internal sealed class UiState(
		val uiModel: UiModel,
	)

	internal data class UiModel(
		val pagingFlow: Flow<PagingData<ThreadsShortEntity>>?,
		val isSearchRedesignEnabled: Boolean,
	)

	internal class LoadedState(uiModel: UiModel) : UiState(uiModel)

	internal class ErrorState(
		uiModel: UiModel,
		val errorMessage: String,
	) : UiState(uiModel)

	sealed class SearchThreadsAction

	object RefreshFeedAction : SearchThreadsAction()

	data class OpenHashTag(
		val tagId: Long,
		val tagName: String,
	) : SearchThreadsAction()

	data class OpenProfile(
		val userId: Long,
	) : SearchThreadsAction()

	data class OpenOldFeed(
		val searchQuery: String,
		val position: Int,
	) : SearchThreadsAction()

	data class OpenSingleFeed(
		val entity: ThreadsShortEntity,
	) : SearchThreadsAction()
}
