package com.welvono.app

/**
 * Puts the static videos of a typed or section feed (their content ids, as stored) into the feed
 * [feedKey] before its pages load: each becomes a thread of the feed, a reply under its origin.
 */
class TypedFeedInteractor(val repository: ContentRepository) : SectionFeedUseCase {

    override suspend fun load(feedKey: String, staticDataIds: List<Long>) =
        PrepareStaticDataContinuation(staticDataIds, this, feedKey).prepare()
}
