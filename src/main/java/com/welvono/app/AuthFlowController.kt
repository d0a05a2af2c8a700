/*
 * Runs an action only for a signed-in user and otherwise sends the user to sign in first. For an
 * anonymous user, the action and dismiss callbacks are stored on the auth-completed use case and
 * an auth screen is opened. Both methods follow this same path.
 */
package com.welvono.app

class AuthFlowController(
    private val userLocalDataSource: AuthLocalDataSource,
    private val authNavigator: AuthNavigator,
    private val authCompletedUseCase: AuthCompletedUseCase,
    private val mainNavigator: MainNavigator,
) : AuthNavigationUseCase {

    override suspend fun authenticate(
        action: suspend () -> Unit,
        dismiss: suspend () -> Unit,
        useMainNavigator: Boolean
    ) {
        if (userLocalDataSource.isAnonymous()) {
            // The callbacks are stored before navigating, so they are already in place when the
            // auth screen is shown.
            authCompletedUseCase.setOnAuthAction(action)
            authCompletedUseCase.setOnCancelAction(dismiss)
            // When useMainNavigator is true, the main navigator shows the dialog; otherwise the
            // auth navigator's onStop is called.
            if (useMainNavigator) {
                mainNavigator.showAuthDialogKind0()
            } else {
                authNavigator.onStop()
            }
        } else {
            action()
        }
    }

    override suspend fun authenticateWithFallback(
        action: suspend () -> Unit,
        dismiss: suspend () -> Unit,
        fallback: suspend () -> Unit,
        useMainNavigator: Boolean
    ) {
        if (userLocalDataSource.isAnonymous()) {
            authCompletedUseCase.setOnAuthAction(action)
            authCompletedUseCase.setOnCancelAction(dismiss)
            if (useMainNavigator) {
                mainNavigator.showAuthDialogKind0()
            } else {
                authNavigator.onStop()
            }
        } else {
            // As in authenticate, a signed-in user runs action at once.
            action()
        }
    }
}
