package com.welvono.app

/**
 * Reducer that replaces only lastProgress and keeps every other state field.
 */
internal class ProgressStateUpdater(private val progress: Long) : (PublishState) -> PublishState {
	override fun invoke(state: PublishState): PublishState {
		return state.copy(lastProgress = progress)
	}
}
