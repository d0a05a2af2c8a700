/*
 * Forwards each phone text change to the login view model as PhoneChanged.
 */
package com.welvono.features.auth.presentation.login

class PhoneNumberChangeListener(
	private val fragment: LoginFragment,
) : Function1<String, Unit> {
	override fun invoke(phone: String) {
		fragment.viewModel.doAction(LoginViewModel.LoginAction.PhoneChanged(phone))
	}
}
