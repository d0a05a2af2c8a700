package com.welvono.app

/**
 * Each call looks up the processor for the category and feed type pair and dispatches exactly one
 * action to it.
 */
class TypedFeedPagingRequester(@JvmField val repository: FeedSource) : FeedPagingRequester {
    override suspend fun append(categoryId: String, feedType: String) {
        repository.getProcessor(categoryId, feedType).dispatch(LoadAction.LoadMore(LoadType.APPEND))
    }

    /**
     * A null index is handed to JumpAction unchanged.
     */
    override suspend fun refresh(categoryId: String, feedType: String, index: Int?) {
        repository.getProcessor(categoryId, feedType).dispatch(LoadAction.JumpAction(index))
    }

    override suspend fun prepend(categoryId: String, feedType: String) {
        repository.getProcessor(categoryId, feedType).dispatch(LoadAction.LoadMore(LoadType.PREPEND))
    }
}
