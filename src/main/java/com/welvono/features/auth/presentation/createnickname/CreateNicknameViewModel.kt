/*
 * Runs a nickname-creation screen, where each typed nickname is validated and turned into a State
 * whose UiModel holds the nickname, whether the next button is enabled, and an error text. Each
 * Action goes through handleAction to one handler, and every handler builds the new state by
 * copying the current UiModel, so the nickname carries across states. Create reads the nickname
 * stored by the last NickChanged. On success a SuccessEvent is sent and auth completion runs,
 * while Back hands off to the navigator.
 */
package com.welvono.features.auth.presentation.createnickname

import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.welvono.app.AuthCompletedUseCase
import com.welvono.app.AuthNavigator
import com.welvono.app.CreateNicknameUseCase
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase.NickValidationResult
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.strings.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Keep
class CreateNicknameViewModel(
  private val сreateNicknameUseCase: CreateNicknameUseCase,
  private val validateNicknameUseCase: ValidateNicknameUseCase,
  private val authCompletedUseCase: AuthCompletedUseCase,
  private val resourceResolver: ResourceResolver,
  private val authNavigator: AuthNavigator,
) : MvvmViewModel<CreateNicknameViewModel.State, CreateNicknameViewModel.Action, MvvmEvent>() {

  /**
   * Read from the current state on every access, so each copy below builds on whatever state the
   * previous step left.
   */
  private val currentUiModel: UiModel get() = getCurrentState().uiModel
  /**
   * Empty nickname, disabled button and no error, used as the start state and to reset after any
   * handler failure.
   */
  private val defaultUiModel: UiModel get() = UiModel("", false, null)

  override suspend fun handleAction(action: Action) {
    when (action) {
      is Action.NickChanged -> handleNickValidation(action)
      is Action.Create -> handleCreateUser()
      is Action.Back -> handleBack()
    }
  }

  /**
   * Any throwable from an action handler ends here: it is logged and the screen resets to Error
   * with the default model, dropping the typed nickname.
   */
  override suspend fun handleError(action: Action, throwable: Throwable) {
    Timber.tag("CreateNicknameViewModel")
    Timber.e(throwable)
    updateState { State.Error(defaultUiModel) }
  }

  override val defaultState: State
    get() = State.Initial(defaultUiModel)

  private suspend fun handleNickValidation(action: Action.NickChanged) {
    // Show the typed nickname and disable "next" while validation runs
    withContext(Dispatchers.Main) {
      updateState { State.Content(currentUiModel.copy(nickName = action.nickName, isNextBtnEnabled = false)) }
    }
    // Pending keeps Content without an error, Invalid and NetworkError show the result message as
    // Error, and only Valid enables the button and returns to Initial.
    when (val result = validateNicknameUseCase.validate(action.nickName)) {
      is NickValidationResult.PendingResult -> {
        val state = State.Content(currentUiModel.copy(isNextBtnEnabled = false, errorString = null))
        updateState { state }
      }

      is NickValidationResult.InvalidResult -> {
        val state = State.Error(currentUiModel.copy(isNextBtnEnabled = false, errorString = result.message))
        updateState { state }
      }

      is NickValidationResult.ValidResult -> {
        val uiModel = currentUiModel.copy(nickName = action.nickName, isNextBtnEnabled = true, errorString = null)
        updateState { State.Initial(uiModel) }
      }

      is NickValidationResult.NetworkErrorResult -> {
        val state = State.Error(currentUiModel.copy(isNextBtnEnabled = false, errorString = result.message))
        updateState { state }
      }
    }
  }

  private suspend fun handleCreateUser() {

    withContext(Dispatchers.Main) {
      updateState { State.Content(currentUiModel.copy(isNextBtnEnabled = false)) }
    }
    // Launched separately, so the action handler returns at once. A failed result sets Error with
    // the button re-enabled for a retry and the no-internet text, whatever the cause of the
    // failure.
    viewModelScope.launch {
      // Read when the coroutine runs, so this is the nickname last stored by NickChanged.
      val nickName = currentUiModel.nickName
      val result = сreateNicknameUseCase.createUser(nickName)

      if (result.isSuccess) {
        // The event is sent before auth completion is called.
        sendEvent(SuccessEvent)
        authCompletedUseCase()
      } else {
        val state = State.Error(
          currentUiModel.copy(
            isNextBtnEnabled = true,
            errorString = resourceResolver.getString(R.string.no_internet_connection_error),
          ),
        )
        updateState { state }
      }
    }
  }

  private fun handleBack() {
    authNavigator.onStart()
  }

  data class UiModel(
    val nickName: String,
    val isNextBtnEnabled: Boolean,
    val errorString: String?,
  )

  object SuccessEvent : MvvmEvent

  /**
   * Every state carries a UiModel, and the subclass only tells the view which mode to show.
   */
  sealed class State(val uiModel: UiModel) : MvvmState {
    class Initial(uiModel: UiModel) : State(uiModel)

    class Error(uiModel: UiModel) : State(uiModel)

    class Content(uiModel: UiModel) : State(uiModel)
  }

  sealed class Action : MvvmAction {
    object Create : Action()

    class NickChanged(val nickName: String) : Action()

    object Back : Action()
  }

}
