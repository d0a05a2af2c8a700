package com.welvono.app

/**
 * The sections of the topical tab, as the server's statics screen gives them.
 */
interface TopicalFeedRepository {
    suspend fun getTopicalFeeds(): List<TopicalSectionEntity>
}
