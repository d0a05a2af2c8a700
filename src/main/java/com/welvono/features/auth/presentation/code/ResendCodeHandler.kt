package com.welvono.features.auth.presentation.code

/** The resend link of the code screen: asks the timer view model for a new code. */
class ResendCodeHandler(private val fragment: AuthCodeFragment) : () -> Unit {
    override fun invoke() = fragment.timerViewModel.doAction(AuthCodeTimerViewModel.ResendCodeAction)
}
