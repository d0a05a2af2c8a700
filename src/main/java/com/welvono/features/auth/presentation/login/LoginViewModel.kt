/*
 * Drives a phone-number login screen: the screen sends LoginAction objects into handleAction, and
 * each branch turns them into a new LoginState that wraps an immutable UiModel. Phone edits and
 * hint results are passed through toDigits and stored in state. Submitting disables the next
 * button, calls fetchAuthorization with the stored phone, and then re-enables it with either a
 * Ready or an Error state. Opening the screen loads the legal links on IO, and any error that
 * reaches handleError is logged and folded into state.
 */
package com.welvono.features.auth.presentation.login

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_ENTER
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.welvono.app.AuthAnalytics
import com.welvono.app.AuthCompletedUseCase
import com.welvono.app.AuthorizationRepository
import com.welvono.app.FeatureToggle
import com.welvono.app.OnboardingAnalytics
import com.welvono.app.PlaybackCallback
import com.welvono.app.LegalLinkUseCase
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel
import com.welvono.platform.stdlib.IO
import com.welvono.platform.strings.R
import com.welvono.platform.xcore.toDigits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoginViewModel(
		private val authAnalytics: AuthAnalytics,
		private val onBoardingAnalytics: OnboardingAnalytics,
		private val loginFirstStepUseCase: AuthorizationRepository,
		private val featureToggle: FeatureToggle,
		private val authNavigator: PlaybackCallback,
		private val authCompletedUseCase: AuthCompletedUseCase,
		private val getUserAgreementUseCase: LegalLinkUseCase,
		private val getPrivacyPolicyUseCase: LegalLinkUseCase
) : MvvmViewModel<LoginViewModel.LoginState, MvvmAction, MvvmEvent>() {

	override val defaultState get() = LoginState.Ready(UiModel())

	override suspend fun handleAction(action: MvvmAction) {
		// An action that is not a LoginAction fails this cast; the when is exhaustive over the
		// sealed LoginAction subclasses.
		when (val loginAction = action as LoginAction) {
			is LoginAction.ScreenOpened -> handleInit(loginAction)
			is LoginAction.SendConfirmation -> handleSendConfirmationClicked()
			is LoginAction.PhoneChanged -> {
				val phone = loginAction.newPhone.toDigits()
				// The phone-path handler below normalizes its input the same way, so both paths
				// store the phone in one form.
				updateState(LoginPhoneStateUpdate(phone, null) as suspend (LoginState) -> LoginState)
			}
			is LoginAction.KeyPressed -> {
				// Pressing Enter submits the phone number when the next button is enabled
				if (loginAction.keyCode == KEYCODE_ENTER && loginAction.action == ACTION_DOWN && getCurrentState().uiModel.isNextBtnEnabled) {
					handleSendConfirmationClicked()
				}
			}
			is LoginAction.PhoneHintIntent -> handlePhoneNumberHintIntent(loginAction)

			is LoginAction.Cancel -> {
				// Cancel records both analytics events before handing control to
				// authCompletedUseCase.cancel().
				onBoardingAnalytics.trackSkipButtonClicked(OnboardingAnalytics.OnboardingSource.AUTH_SCREEN)
				authAnalytics.trackEvent("auth_canceled")
				authCompletedUseCase.cancel()
			}

			is LoginAction.EulaChecked -> updateState(LoginEulaStateUpdate(loginAction, null) as suspend (LoginState) -> LoginState)
		}
	}

	override suspend fun handleError(action: MvvmAction, throwable: Throwable) {
		// Timber applies this tag only to the next log call, so it must come right before
		// Timber.e.
		Timber.tag(LoginViewModel::class.java.simpleName)
		Timber.e(throwable)
		updateState(LoginErrorStateUpdate(this, throwable, null) as suspend (LoginState) -> LoginState)
	}

	private suspend fun handleInit(action: LoginAction.ScreenOpened) {
		authAnalytics.trackEvent("screen_opened")
		// The config load runs in its own coroutine and is not awaited, so loading the links does
		// not wait for it.
		if (action.enabled) viewModelScope.launch { featureToggle.loadConfig() }

		// The two links load one after the other on IO; a null result is stored as an empty
		// string.
		val userAgreementLink = withContext(IO) { getUserAgreementUseCase() }
		val privacyPolicyLink = withContext(IO) { getPrivacyPolicyUseCase() }
		updateState { LoginState.Ready(it.uiModel.copy(userAgreementLink = userAgreementLink ?: "", privacyPolicyLink = privacyPolicyLink ?: "")) }
	}

	private suspend fun handlePhoneNumberHintIntent(action: LoginAction.PhoneHintIntent) {
		val phone = action.newPhone.toDigits()
		updateState(LoginPhoneStateUpdate(phone, null) as suspend (LoginState) -> LoginState)
		// A hint submits at once, without checking isNextBtnEnabled as the Enter path does.
		handleSendConfirmationClicked()
	}

	private suspend fun handleSendConfirmationClicked() {
		// The button is disabled on Main before the request starts, so an Enter press during the
		// request fails the isNextBtnEnabled check and cannot submit twice.
		withContext(Dispatchers.Main) { updateState { LoginState.Reset(it.uiModel.copy(isNextBtnEnabled = false)) } }
		val phone = getCurrentState().uiModel.phone

		// runCatching keeps a failed request out of handleError and turns it into the Error branch
		// below.
		val isValid = runCatching { loginFirstStepUseCase.fetchAuthorization(phone) }
		if (isValid.isSuccess) {
			// authNavigator.onError is called only after fetchAuthorization succeeds.
			authNavigator.onError(phone)
			updateState { LoginState.Ready(it.uiModel.copy(isNextBtnEnabled = true)) }
		} else {
			updateState {
				LoginState.Error(
						getCurrentState().uiModel.copy(
								errorResId = R.string.authorization_fragment_error,
								isNextBtnEnabled = true
						)
				)
			}
		}
	}

	/**
	 * With the defaults, the next button starts disabled and the phone starts empty.
	 */
	data class UiModel(
			@StringRes val errorResId: Int? = null,
			val errorString: String? = null,
			val isNextBtnEnabled: Boolean = false,
			val phone: String = "",
			val userAgreementLink: String = "",
			val privacyPolicyLink: String = "",
			val eulaChecked: Boolean = false,
	)

	/**
	 * Reset marks the time while a submit request is running; Ready and Error are the states a
	 * request can end in.
	 */
	sealed class LoginState(val uiModel: UiModel) : MvvmState {
		class Ready(uiModel: UiModel) : LoginState(uiModel)
		class Error(uiModel: UiModel) : LoginState(uiModel)
		class Reset(uiModel: UiModel) : LoginState(uiModel)
	}

	sealed class LoginAction : MvvmAction {
		class PhoneChanged(val newPhone: String) : LoginAction()
		class KeyPressed(val keyCode: Int, val action: Int) : LoginAction()
		class PhoneHintIntent(val newPhone: String) : LoginAction()
		class ScreenOpened(val enabled: Boolean) : LoginAction()
		object SendConfirmation : LoginAction()
		class EulaChecked(val checked: Boolean) : LoginAction()
		object Cancel : LoginAction()
	}
}
