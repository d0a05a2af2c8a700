package com.welvono.app

/**
 * Gives the paging processor of a user's videos ([userId]) stored under [source].
 */
interface FeedSessionProvider2 {
    fun createSession(userId: Long, source: String): DataProcessorWrapper2
}
