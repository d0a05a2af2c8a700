/*
 * Runs the SMS-code step of phone sign-in. Screen actions enter handleAction, which replaces the
 * current ViewState with a new Idle or Ready state wrapping a copied UiModel. On authorize, the
 * stored phone and code are sent to authUseCase on the IO dispatcher. After that succeeds, the
 * locally stored user decides which authNavigator callback runs. Exceptions from these steps are
 * logged in handleError, which then posts a state update.
 */
package com.welvono.features.auth.presentation.code

import android.view.KeyEvent
import androidx.annotation.StringRes
import com.welvono.app.AppStartUseCase
import com.welvono.app.AuthAnalytics
import com.welvono.app.AuthCompletedUseCase
import com.welvono.app.AuthDataSourceHolder
import com.welvono.app.AuthUseCase
import com.welvono.app.PlaybackCallback
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import timber.log.Timber

class AuthCodeViewModel(
    private val authUseCase: AuthUseCase,
    private val appStartUseCase: AppStartUseCase,
    private val isNeedOpenCreateNicknameUseCase: AuthDataSourceHolder,
    private val authCompletedUseCase: AuthCompletedUseCase,
    private val authAnalytics: AuthAnalytics,
    private val authNavigator: PlaybackCallback,
) : MvvmViewModel<AuthCodeViewModel.ViewState, MvvmAction, MvvmEvent>() {

    val uiModel: UiModel
        get() = getCurrentState().uiModel

    override val defaultState: ViewState
        get() = IdleState(UiModel())

    private var scope: CoroutineScope? = CoroutineScope(Dispatchers.Main)

    private suspend fun handleInitialize(action: PhoneInputAction) {
        // An empty phone still triggers onStart, but the empty phone is stored anyway and the code
        // is still reset.
        if (action.phone.isEmpty()) {
            authNavigator.onStart()
        }

        withContext(Dispatchers.Main) {
            updateState {
                IdleState(uiModel = uiModel.copy(phone = action.phone))
            }
        }

        // Passing an empty code clears any earlier code and leaves isButtonEnabled false.
        doAction(CodeChangedAction(""))
    }

    private suspend fun handleAutofill(action: AutofillAction) {
        // Autofill does nothing when disabled or empty. Otherwise it stores the code, enables the
        // button and authorizes at once, with no user tap.
        if (action.code.isEmpty() || action.isEnabled.not()) {
            return
        }

        withContext(Dispatchers.Main) {
            updateState {
                IdleState(uiModel.copy(code = action.code, isButtonEnabled = action.code.isNotEmpty()))
            }
        }

        handleAuthorize()
    }

    private suspend fun handleAuthorize() {
        // Disabling the button here stops EnterKeyAction, which checks isButtonEnabled, from
        // starting a second attempt. AuthorizeAction does not check the flag.
        postUpdateState {
            ReadyState(uiModel.copy(isButtonEnabled = false))
        }

        withContext(IO) {
            try {
                authUseCase.authenticate(
                    phone = uiModel.phone,
                    code = uiModel.code,
                )
            } catch (e: Throwable) {
                // The failure is tracked and then rethrown, so none of the registration,
                // navigation or completion steps below run.
                authAnalytics.trackEvent("auth_sms_code_failed")
                throw e
            }
        }

        appStartUseCase.onRegistrationFinish()

        postUpdateState {
            IdleState(uiModel)
        }

        // Both checks throw IllegalStateException: the first when no user is stored, the second
        // when the stored user is anonymous.
        val user = checkNotNull(isNeedOpenCreateNicknameUseCase.authLocalDataSource.getUser()) {
            "User is empty"
        }

        check(user.anonymous.not()) {
            "User is anonymous"
        }

        // True only for "id" followed by exactly six digits. For example, "id123456" matches,
        // while "id12345" and "xid123456" do not.
        val isNeedOpen = Regex("^id\\d{6}$").matches(user.nickName)

        Timber.tag(AuthDataSourceHolder::class.java.simpleName)
        Timber.d("IsNeedOpenGreetingUserCase = $isNeedOpen")

        if (isNeedOpen) {
            // A matching nickname calls onComplete and skips NavigateEvent and
            // authCompletedUseCase, which run only on the other branch.
            authNavigator.onComplete()
        } else {
            sendEvent(NavigateEvent)
            authNavigator.onCancel()
            authCompletedUseCase()
        }
    }

    override suspend fun handleAction(action: MvvmAction) {
        // Any action that is not an AuthAction fails this cast with ClassCastException.
        action as AuthAction
        when (action) {
            is PhoneInputAction -> handleInitialize(action)

            is CodeChangedAction -> withContext(Dispatchers.Main) {
                updateState {
                    IdleState(uiModel.copy(code = action.code, isButtonEnabled = action.code.isNotEmpty()))
                }
            }

            is EnterKeyAction -> {
                // Only the key-down of Enter counts, and only while the button is enabled. Key-up
                // and other keys are ignored.
                if (action.keyCode == KeyEvent.KEYCODE_ENTER &&
                    action.keyAction == KeyEvent.ACTION_DOWN && uiModel.isButtonEnabled
                ) {
                    handleAuthorize()
                }
            }

            is AuthorizeAction -> handleAuthorize()

            is AutofillAction -> handleAutofill(action)

            // Runs completion directly, without authenticating.
            AuthCompletedAction -> authCompletedUseCase()

            BackAction -> {
                authNavigator.onStart()
            }
        }
    }

    override suspend fun handleError(action: MvvmAction, throwable: Throwable) {
        Timber.tag(AuthCodeViewModel::class.java.simpleName)
        Timber.e(throwable)

        // The unchecked cast treats HandleErrorCoroutine as a function from the current state to
        // the next one.
        postUpdateState(HandleErrorCoroutine(this, null) as suspend (ViewState) -> ViewState)
    }

    override fun onCleared() {
        super.onCleared()
        scope?.cancel()
        scope = null
    }

    sealed class AuthAction : MvvmAction

    class PhoneInputAction(val phone: String) : AuthAction()

    class CodeChangedAction(val code: String) : AuthAction()

    class EnterKeyAction(val keyCode: Int, val keyAction: Int) : AuthAction()

    object AuthorizeAction : AuthAction()

    class AutofillAction(val code: String, val isEnabled: Boolean) : AuthAction()

    object AuthCompletedAction : AuthAction()

    object BackAction : AuthAction()

    object NavigateEvent : MvvmEvent

    sealed class ViewState(val uiModel: UiModel) : MvvmState

    class IdleState(uiModel: UiModel) : ViewState(uiModel)

    class ReadyState(uiModel: UiModel) : ViewState(uiModel)

    class ErrorState(uiModel: UiModel) : ViewState(uiModel)

    /**
     * Both Idle updates set isButtonEnabled to whether code is non-empty, and ReadyState forces it
     * false. Nothing shown here sets errorResId.
     */
    data class UiModel(
        val code: String = "",
        val phone: String = "",
        val isButtonEnabled: Boolean = false,
        @StringRes val errorResId: Int? = null,
    )
}
