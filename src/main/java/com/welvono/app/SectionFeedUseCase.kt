package com.welvono.app

/**
 * Puts the section's static videos (their content ids) into the feed [feedKey] before its pages
 * load.
 */
interface SectionFeedUseCase {
    suspend fun load(feedKey: String, staticDataIds: List<Long>)
}
