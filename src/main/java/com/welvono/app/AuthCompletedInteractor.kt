package com.welvono.app

class AuthCompletedInteractor(private val authNavigator: AuthNavigator) : AuthCompletedUseCase {

  private var authAction: (suspend () -> Unit)? = null
  private var cancelAction: (suspend () -> Unit)? = null
<<<<<<< HEAD
  private var finishedCallback: (() -> Unit)? = null
=======
  private var finishedCallback: Function0<Unit>? = null
>>>>>>> libint

  /**
   * Both completion and cancel call onCancel first, then their own action, then the finished
   * callback. Unset actions are skipped.
   */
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

  /**
   * Each setter replaces any earlier action.
   */
<<<<<<< HEAD
  override fun setOnFinishedAction(action: () -> Unit) {
=======
  override fun setOnFinishedAction(action: Function0<Unit>) {
>>>>>>> libint
    finishedCallback = action
  }

  override fun setOnCancelAction(action: suspend () -> Unit) {
    cancelAction = action
  }

  override fun setOnAuthAction(action: suspend () -> Unit) {
    authAction = action
  }
}
