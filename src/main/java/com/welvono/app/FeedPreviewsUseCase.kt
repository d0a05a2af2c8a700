package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The replies of a thread shown as previews, and the page of them around a selected reply.
 */
interface FeedPreviewsUseCase {
    suspend fun loadPreviewPage(source: String, pageInfo: PageInfo)

    fun fetchReplies(): Flow<List<FeedReplyItem>>
}
