package com.welvono.app

/**
 * The discover feed's config: gives the feed id to page for the one the screen was opened with,
 * or null when there is none.
 */
interface CheckedFeedIdUseCase {
    suspend fun fetch(feedId: String): String?
}
