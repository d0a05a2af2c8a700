/*
 * Drives the onboarding flow from the interests repository's state flow. Each emission checks the
 * Condition. When it is met, the indicator moves to position 1 and a messages event asks the
 * fragment for the notifications page; when it is not met, the flow either hands off to three-step
 * auth navigation under the REGISTER_ONBOARD toggle or opens the main screen. State holds Loaded
 * or Error, both carrying a UiModel that every update copies.
 */
package com.welvono.features.onboarding.ui.flow

import androidx.lifecycle.viewModelScope
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.BaseViewModel
import com.welvono.app.Condition
import com.welvono.app.FeatureToggle
import com.welvono.app.InterestsRepository
import com.welvono.app.Logger2
import com.welvono.app.MainNavigator
import androidx.lifecycle.MutableLiveData
import com.welvono.app.logException
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.launch

class OnboardingInterestsFlowViewModel(
    private val flowUseCase: Condition,
    private val interestsUseCase: InterestsRepository,
    val mainNavigator: MainNavigator,
    private val authNavigationUseCase: AuthNavigationUseCase,
    featureToggle: FeatureToggle
) : BaseViewModel() {
    /**
     * Starts non-null, and every update reads value with !! and copies its uiModel, so state must
     * never be set to null.
     */
    private val mutableState = MutableLiveData<State>(Loaded(UiModel()))
    val state = mutableState

    val messages = SingleLiveData<Unit>()

    init {
        viewModelScope.launch {
            // Collects until viewModelScope is cancelled; every emission reruns the branch, so two
            // emissions while the condition holds post two messages and leave position at 1.
            interestsUseCase.stateFlow.collect {
                if (flowUseCase.isMet()) {
                    // value is set at once while postValue is queued to the main thread, so
                    // observers see position 1 before the page swap.
                    mutableState.value = Loaded(uiModel = mutableState.value!!.uiModel.copy(position = 1))
                    messages.postValue(Unit)
                } else {
                    if (featureToggle.isEnabled(FeatureToggleType.REGISTER_ONBOARD)) {
                        authNavigationUseCase.authenticateWithFallback(
                            OnboardingFlowFirstStep(this@OnboardingInterestsFlowViewModel, null) as suspend () -> kotlin.Unit,
                            OnboardingFlowSecondStep(this@OnboardingInterestsFlowViewModel, null) as suspend () -> kotlin.Unit,
                            OnboardingFlowThirdStep(null) as suspend () -> kotlin.Unit
                        )
                    } else {
                        mainNavigator.openMain()
                    }
                }
            }
        }

    }

    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                Logger2.tag(this.javaClass.simpleName)
                Logger2.d("action = $action")

                when (action) {
                    is StartAction -> {
                        // copy keeps the current position and only refreshes
                        // isPermissionAvailable; the fragment hides the dots when it is false.
                        mutableState.value = Loaded(mutableState.value!!.uiModel.copy(isPermissionAvailable = flowUseCase.isMet()))
                    }
                }
            } catch (e: Exception) {
                logException(Logger2, e)
                val message = e.message ?: ""
                // Error carries the previous uiModel, and since the fragment updates the indicator
                // only on Loaded, the dots keep their last state while a toast shows the message,
                // which is empty when the exception has none.
                mutableState.value = Error(mutableState.value!!.uiModel.copy(), message)
            }
        }
    }

    sealed class Action

    object StartAction : Action()

    sealed class State(val uiModel: UiModel)
    class Loaded(uiModel: UiModel) : State(uiModel)
    class Error(uiModel: UiModel, val message: String) : State(uiModel)

    /**
     * Defaults mean the first page with the dots visible.
     */
    data class UiModel(
        val isPermissionAvailable: Boolean = true,
        val position: Int = 0
    )
}
