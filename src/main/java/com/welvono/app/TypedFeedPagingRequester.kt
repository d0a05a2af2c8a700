/*
 * Turns paging requests into load actions on the feed that repository.getFeed returns for a
 * category and feed type.
 */
package com.welvono.app

class TypedFeedPagingRequester(@JvmField val repository: FeedProvider) : TypedFeedPagingCommandUseCase {
    override suspend fun loadInitial(categoryId: String, feedType: String) {
        repository.getFeed(categoryId, feedType).process(LoadAction.AppendCommand(LoadType.APPEND))
    }

    override suspend fun refresh(categoryId: String, feedType: String, index: Int?) {
        // A null index is passed to JumpAction unchanged.
        repository.getFeed(categoryId, feedType).process(LoadAction.JumpAction(index))
    }

    override suspend fun loadMore(categoryId: String, feedType: String) {
        // Uses LoadType.PREPEND, while loadInitial uses APPEND.
        repository.getFeed(categoryId, feedType).process(LoadAction.AppendCommand(LoadType.PREPEND))
    }
}
