package com.welvono.app

/**
 * Only fixes PagingCommandProcessor to LikeUser and adds no behavior of its own.
 */
internal class LikesPagingAdapter(
        likesPagingDataProcessor: LikeUsersPagingSource
): PagingCommandProcessor<LikeUser>(likesPagingDataProcessor)
