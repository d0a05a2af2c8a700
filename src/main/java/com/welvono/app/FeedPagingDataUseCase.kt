package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The threads of a feed as the screen shows them.
 */
interface FeedPagingDataUseCase {
    fun observeThreads(feedKey: String): Flow<List<FeedThreadUiModel>>
}
