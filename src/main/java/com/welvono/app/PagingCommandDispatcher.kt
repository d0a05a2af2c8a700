package com.welvono.app

internal class PagingCommandDispatcher(
  private val commandProcessor: BaseProcessor<UserShortEntity3>
) : UserSearchNavigator {

  override suspend fun jump() {
    // Jump carries a null key, while append is tagged with LoadType2.APPEND.
    commandProcessor.process(LoadAction.JumpAction(null))
  }

  override suspend fun append() {
    commandProcessor.process(LoadAction.AppendCommand(LoadType2.APPEND))
  }

  override fun getDispatcher(): EventChannel {
    return commandProcessor.stateFlow
  }
}
