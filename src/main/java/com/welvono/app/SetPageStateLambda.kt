package com.welvono.app

internal class SetPageStateLambda : (FeedState) -> FeedState {
    /**
     * Returns a copy with pageState set to 1. Other fields are unchanged.
     */
    override fun invoke(state: FeedState): FeedState =
        state.copy(pageState = 1)
}
