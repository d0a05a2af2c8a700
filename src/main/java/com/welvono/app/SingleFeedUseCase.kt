package com.welvono.app

/**
 * Builds the feed of one content (opened from a profile, a notification or a link): the content in
 * its thread under [feedName]; the result is the content's place in its thread.
 */
interface SingleFeedUseCase {
    suspend fun updateFeed(feedName: String, contentId: Long): Result<Int>

    /** The form the single feed's view model calls. */
    suspend operator fun invoke(contentName: String, feedContentId: Long): Result<Int> = updateFeed(contentName, feedContentId)
}
