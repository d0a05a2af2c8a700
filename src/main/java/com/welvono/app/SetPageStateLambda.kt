package com.welvono.app

internal class SetPageStateLambda : (PublishState) -> PublishState {
    /**
     * Returns a copy without the cover file. Other fields are unchanged.
     */
    override fun invoke(state: PublishState): PublishState =
        state.copy(coverFile = null)
}
