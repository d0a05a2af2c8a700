/*
 * Reducer returning a copy of PublishState with only position replaced.
 */
package com.welvono.app

internal class SetPositionUpdater(private val position: Long) : (PublishState) -> PublishState {
    override fun invoke(state: PublishState): PublishState = state.copy(position = position)
}
