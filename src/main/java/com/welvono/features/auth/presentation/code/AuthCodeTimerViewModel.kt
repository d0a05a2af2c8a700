/*
 * Holds the state of the resend-code timer as a LiveData that starts idle with an empty phone.
 * handleAction stores the phone and starts a ResendCountDownTimer, cancels it, or sends the code
 * again and restarts it. Only one timer reference is kept, and any earlier timer is cancelled
 * before a new one is created. A failed resend is rethrown, and handleError logs a throwable and
 * posts an ErrorState carrying its message.
 */
package com.welvono.features.auth.presentation.code

import com.welvono.app.AuthAnalytics
import com.welvono.app.Logger
import androidx.lifecycle.MutableLiveData
import com.welvono.app.SendVerificationCodeUseCaseContract
import com.welvono.platform.mvvmplus.MvvmAction
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmState
import com.welvono.platform.mvvmplus.MvvmViewModel

class AuthCodeTimerViewModel(
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCaseContract,
    private val authAnalytics: AuthAnalytics,
) : MvvmViewModel<AuthCodeTimerViewModel.TimerState, MvvmAction, MvvmEvent>() {
    /**
     * The initial value equals defaultState, so the uiModel getter's non-null assertion holds from
     * the first read.
     */
    val stateHolder = MutableLiveData<TimerState>(
        IdleState(
            UiModel(
                phone = "",
                timerValue = null,
                showSendAuthCode = false,
                errorMessage = null
            )
        )
    )
    val stateLive = stateHolder

    private var countDownTimer: ResendCountDownTimer? = null
    /**
     * Reads the current LiveData value. postValue applies later on the main thread, so a read
     * right after a post can still return the previous model.
     */
    val uiModel: UiModel
        get() = stateLive.value!!.uiModel

    override val defaultState: TimerState get() =
        IdleState(
            UiModel(
                phone = "",
                timerValue = null,
                showSendAuthCode = false,
                errorMessage = null
            )
        )

    suspend fun handleAction(action: TimerAction) {
        when (action) {
            is StartTimerAction -> {
                // The phone is stored in the model because ResendCodeAction later reads it to send
                // the code again.
                val updatedModel = uiModel.copy(phone = action.phone)
                stateLive.postValue(IdleState(updatedModel))
                // Cancelling first stops an earlier timer from running alongside the new one.
                countDownTimer?.cancel()
                countDownTimer = ResendCountDownTimer(this).apply { start() }
            }
            CancelTimerAction -> {
                countDownTimer?.cancel()
                countDownTimer = null
            }
            ResendCodeAction -> {
                authAnalytics.trackEvent("auth_code_repeated_request")

                val result = sendVerificationCodeUseCase(uiModel.phone)
                // On failure the exception is thrown before the timer is touched, so a failed
                // resend does not restart the countdown.
                if (result.isFailure) throw result.exceptionOrNull()!!
                // Start the timer again
                countDownTimer?.cancel()
                countDownTimer = ResendCountDownTimer(this).apply { start() }
            }
        }
    }

    /**
     * Any action that is not a TimerAction fails this cast with a ClassCastException.
     */
    override suspend fun handleAction(action: MvvmAction) = handleAction(action as TimerAction)

    override suspend fun handleError(action: MvvmAction, e: Throwable) {
        Logger.tag(AuthCodeTimerViewModel::class.java.simpleName)
        Logger.e(e)
        // A throwable without a message yields an empty errorMessage rather than null.
        stateLive.postValue(ErrorState(uiModel.copy(errorMessage = e.message ?: "")))
    }

    data class UiModel(
        val phone: String,
        val timerValue: String?,
        val showSendAuthCode: Boolean,
        val errorMessage: String?
    )

    /**
     * Both states carry the same UiModel, so callers can read uiModel without checking which state
     * is current.
     */
    sealed class TimerState(open val uiModel: UiModel) : MvvmState
    class IdleState(uiModel: UiModel) : TimerState(uiModel)
    class ErrorState(uiModel: UiModel) : TimerState(uiModel)

    sealed class TimerAction : MvvmAction
    object ResendCodeAction : TimerAction()
    class StartTimerAction(val phone: String) : TimerAction()
    object CancelTimerAction : TimerAction()
}
