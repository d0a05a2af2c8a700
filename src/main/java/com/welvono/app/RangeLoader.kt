/*
 * Declares a like's lookup by user and content, and its deletion.
 */
package com.welvono.app

/**
 * DAO of content_likes.
 */
abstract class RangeLoader : SuspendingSession() {
    abstract suspend fun loadRange(userId: Long, contentId: Long): PagedResult?

    abstract suspend fun delete(obj: PagedResult): Int
}
