/*
 * Turns paging requests into commands for one processor and exposes that processor's state flow.
 */
package com.welvono.app

internal class PagingCommandSender(
	private val pagingCommandProcessor: BaseProcessor<PagingCommand>
) : PagingController {
	override suspend fun refresh() {
		// A refresh is sent as a jump with a null argument.
		pagingCommandProcessor.process(LoadAction.JumpAction(null))
	}

	override suspend fun append() {
		pagingCommandProcessor.process(LoadAction.AppendCommand(LoadType2.APPEND))
	}

	override fun getStateFlow(): EventChannel {
		return pagingCommandProcessor.stateFlow
	}
}
