/*
 * Reducer returning a copy of PublishState with only startOffset replaced.
 */
package com.welvono.app

internal class SetStartOffsetUpdater(private val startOffset: Long) : (PublishState) -> PublishState {
    override fun invoke(state: PublishState): PublishState = state.copy(startOffset = startOffset)
}
