package com.welvono.app

class TagsStateUpdater(private val tags: java.util.ArrayList<String>):
    (FeedState) -> FeedState {

    /**
     * Only userSourceUris is replaced. Every other field of the state is carried over unchanged.
     */
    override fun invoke(state: FeedState): FeedState {
        return state.copy(userSourceUris = tags)
    }

}
