/*
 * Drives the onboarding interests screen: the UI sends Action values to doAction and reads State
 * from a StateFlow. Loading fetches interests off the main thread and maps them to UiModelItem
 * rows. A selection change saves one interest and reloads the shown list from the repository.
 * Continuing records analytics, persists the interests, sets a preference flag and clears the
 * stored interests. Any exception turns the state into Error but keeps the last UiModel.
 */
package com.welvono.features.onboarding.ui.interests

import androidx.lifecycle.viewModelScope
import com.welvono.app.BaseViewModel
import com.welvono.app.InterestEntity
import com.welvono.app.InterestsRepository
import com.welvono.app.OnboardingAnalytics
import com.welvono.app.UnusedRepository
import com.welvono.app.logException
import com.welvono.platform.stdlib.IO
import com.welvono.platform.uikit.PetalSelectorItem.UiModelItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class OnboardingInterestsViewModel(
    private val interestsUseCase: InterestsRepository,
    private val onboardingAnalytics: OnboardingAnalytics,
    private val onboardingDataSource: UnusedRepository
) : BaseViewModel() {

    /**
     * Starts as Ready with an empty list and continue unavailable, so collectors have a value
     * before LoadInterests arrives.
     */
    private val mutableState: MutableStateFlow<State> =
        MutableStateFlow(
            State.Ready(
                UiModel(interestsList = emptyList(), continueState = ContinueState.CONTINUE_UNAVAILABLE)
            ))
    val state: StateFlow<State> = mutableState

    fun doAction(action: Action) {
        // Each call launches a separate coroutine in viewModelScope, which is cancelled together
        // with the view model.
        viewModelScope.launch {
            try {
                Timber.tag(this::class.java.simpleName).d("action = $action")
                handleAction(
                    action = action,
                )
            } catch (e: Exception) {
                logException(this, Timber, e)
                // Keep the current data and expose the failure message
                val errorMessage = e.message ?: ""
                // A null message becomes an empty string, and the UiModel is copied so the screen
                // keeps its list and continue state.
                mutableState.value = State.Error(mutableState.value.uiModel.copy(), errorMessage)
            }
        }
    }

    private suspend fun handleAction(
        action: Action
    ) {
        Timber.tag(OnboardingInterestsViewModel::class.java.simpleName).d("handleAction, action = $action")
        when (action) {
            is Action.LoadInterests -> {
                handleInit()
            }

            is Action.SelectionChanged -> {
                // The flag comes from the action rather than from the item, so the saved entity
                // holds the new choice.
                val selected = action.item.copy(isSelected = action.isSelected)
                interestsUseCase.saveInterest(
                    InterestEntity(
                        id = selected.id,
                        title = selected.title,
                        isSelected = selected.isSelected,
                        selectedImageUri = selected.selectedImageUri
                    )
                )
                // After the save, the shown list is replaced with whatever getSelectedInterests
                // returns rather than being patched in place.
                val interestsList = interestsUseCase.getSelectedInterests().map { item ->
                    UiModelItem(
                        id = item.id,
                        title = item.title,
                        isSelected = item.isSelected,
                        selectedImageUri = item.selectedImageUri
                    )
                }
                updateData {
                    // Continue depends only on getAllInterests being non-empty: one stored
                    // interest gives CONTINUE_AVAILABLE, and none gives CONTINUE_UNAVAILABLE.
                    copy(interestsList = interestsList, continueState = if (interestsUseCase.getAllInterests()
                            .isNotEmpty()
                    ) ContinueState.CONTINUE_AVAILABLE else ContinueState.CONTINUE_UNAVAILABLE)
                }
            }

            is Action.ContinueClicked -> {
                submitInterests()
            }
        }
    }

    suspend fun handleInit() {
        // Fetching and mapping run on the IO dispatcher, and the state update below runs back on
        // the caller's context.
        val interestsList = withContext(IO) {
            interestsUseCase.fetchInterests().map { item ->
                UiModelItem(
                    id = item.id,
                    title = item.title,
                    isSelected = item.isSelected,
                    selectedImageUri = item.selectedImageUri
                )
            }
        }

        updateData {
            copy(
                interestsList = interestsList,
                continueState = if (interestsUseCase.getAllInterests()
                        .isNotEmpty()
                ) ContinueState.CONTINUE_AVAILABLE else ContinueState.CONTINUE_UNAVAILABLE
            )
        }
    }

    private suspend fun updateData(
        stateMapping: suspend UiModel.() -> UiModel
    ) {
        // Reads the current state, whether Ready or Error, so the mapping builds on the latest
        // UiModel; writing Ready also clears an earlier Error.
        val newData: UiModel = state.value.uiModel.stateMapping()

        mutableState.value = State.Ready(newData)
    }

    /**
     * Runs its steps in order and leaves the state unchanged; a failure skips the remaining steps
     * and reaches the catch in doAction.
     */
    suspend fun submitInterests() {
        onboardingAnalytics.trackOnboardingEvent(
            "interests_chosen",
            listOf("interests_ids" to interestsUseCase.getAllInterests()
                .map { it.id }.joinToString(","))
        )
        interestsUseCase.updateInterests()
        // commit writes the flag synchronously, so it is stored before removeInterests is called.
        onboardingDataSource.heartPrefs.edit()
            .putBoolean("interests_was_shown", true)
            .commit()
        interestsUseCase.removeInterests()
    }

    /**
     * Both variants carry a UiModel, so updateData and the error path can read it without checking
     * which variant is current.
     */
    sealed class State(val uiModel: UiModel) {
        class Ready(uiModel: UiModel) : State(uiModel)

        class Error(uiModel: UiModel, val errorMessage: String) : State(uiModel)

    }

    sealed class Action {
        object LoadInterests : Action()

        data class SelectionChanged(val item: UiModelItem, val isSelected: Boolean) : Action()

        object ContinueClicked : Action()
    }

    data class UiModel(
        val interestsList: List<UiModelItem>,
        val continueState: ContinueState
    )

    enum class ContinueState {
        CONTINUE_AVAILABLE,
        CONTINUE_UNAVAILABLE
    }
}
