/*
 * Turns create-post actions into navigation: CloseAction calls the main navigator and NoOpAction
 * does nothing. Any exception thrown while handling an action is logged and not passed on to the
 * caller.
 */
package com.welvono.chipz.ui.createpost

import com.welvono.app.BaseViewModel
import com.welvono.app.FeatureToggle
import com.welvono.app.Logger
import com.welvono.app.MainNavigator

class CreatePostActionHandler(
    private val mainNavigator: MainNavigator,
  featureToggle: FeatureToggle
) : BaseViewModel() {

  sealed class CreatePostAction {
    // Representing an NoOp action
    object NoOpAction : CreatePostAction()

    object CloseAction : CreatePostAction()
  }

  fun handleAction(action: CreatePostAction){
    try {
      when(action) {
        CreatePostAction.CloseAction -> {
          mainNavigator.navigate(-1, -1)
        }
        CreatePostAction.NoOpAction -> {

        }
      }
    } catch (e: Exception) {
      // The tag is set from the runtime class name before the error is logged.
      Logger.tagAll(this::class.java.simpleName)
      Logger.error(e)
    }
  }

}
