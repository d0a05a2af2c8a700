package com.welvono.app

/**
 * The paging processor of each mention query's users.
 */
interface PagingProcessorRepository2 {
    fun getMentionUser(nickname: String): FeedThreadProcessor
}
