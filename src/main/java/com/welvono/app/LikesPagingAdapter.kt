/*
 * PagingCommandProcessor for LikeUser items, fed by the given LikeUsersPagingSource.
 */
package com.welvono.app

class LikesPagingAdapter(
        likesPagingDataProcessor: LikeUsersPagingSource
): PagingCommandProcessor<LikeUser>(likesPagingDataProcessor)
