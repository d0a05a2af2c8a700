/*
 * Turns the navigator's jump and append calls into commands for the processor, and exposes the
 * processor's state flow as the dispatcher.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

class PagingCommandDispatcher<T : Any>(
  private val commandProcessor: PagingCommandProcessor<T>
) : UserSearchNavigator {

  override suspend fun jump() {
    commandProcessor.process(LoadAction.JumpAction(null))
  }

  override suspend fun append() {
    commandProcessor.process(LoadAction.AppendCommand(LoadType2.APPEND))
  }

  override fun getDispatcher(): MutableSharedFlow<PagingCommandProcessor.StateData> {
    return commandProcessor.stateFlow
  }
}
