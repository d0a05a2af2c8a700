package com.welvono.app

/**
 * Reducer that replaces only endOffset and keeps every other state field.
 */
internal class ProgressStateUpdater(private val progress: Long) : (PublishState) -> PublishState {
	override fun invoke(state: PublishState): PublishState {
		return state.copy(endOffset = progress)
	}
}
