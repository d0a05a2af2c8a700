/*
 * Completes or cancels an auth flow. Both paths first call authNavigator.onCancel, then run their
 * own optional suspend action, then the shared finished callback.
 */
package com.welvono.app

class AuthCompletedInteractor(private val authNavigator: AuthNavigator) : AuthCompletedUseCase {

  /**
   * Each action stays null until its setter runs; a null action is skipped.
   */
  private var authAction: (suspend () -> Unit)? = null
  private var cancelAction: (suspend () -> Unit)? = null
  private var finishedCallback: (() -> Unit)? = null

  override suspend operator fun invoke() {
    authNavigator.onCancel()
    authAction?.invoke()
    finishedCallback?.invoke()
  }

  override suspend fun cancel() {
    authNavigator.onCancel()
    cancelAction?.invoke()
    finishedCallback?.invoke()
  }

  override fun setOnFinishedAction(action: () -> Unit) {
    finishedCallback = action
  }

  override fun setOnCancelAction(action: suspend () -> Unit) {
    cancelAction = action
  }

  override fun setOnAuthAction(action: suspend () -> Unit) {
    authAction = action
  }
}
