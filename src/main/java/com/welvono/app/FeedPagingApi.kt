package com.welvono.app

/** Paging commands of a section's feed ([FeedPagingLoader]): by the feed's key and the section id. */
interface FeedPagingApi {
    suspend fun prependPage(feedType: String, sectionId: Long)

    suspend fun refreshPage(feedType: String, sectionId: Long, targetPosition: Int?)

    suspend fun appendPage(feedType: String, sectionId: Long)
}
