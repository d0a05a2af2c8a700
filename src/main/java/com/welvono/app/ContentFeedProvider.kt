/*
 * Builds a paging feed for a tag source, backed by a FeedContentLoader that uses the tag and
 * content APIs and the two repositories. The first feed created is cached and returned by later
 * calls.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.TagContent

/** A tag's feed: the pager over its [FeedContentLoader]. */
typealias ContentFeed = PagingCommandProcessor<ChipzSnapshotDto>

class ContentFeedProvider(
    val tagContentApi: TagContent,
    val contentApi: Content,
    val contentRepository: ContentRepository,
    val feedSnapshotRepository: FeedSnapshotRepository
) : ItemFactory {
    // Once set, create returns this instance whatever userId and source are passed; for example,
    // create(1, "a") followed by create(2, "b") returns the feed built for user 1 and "a".
    var contentFeed: ContentFeed? = null
    override fun create(userId: Long, source: String): ContentFeed {
        return contentFeed ?: ContentFeed(
            FeedContentLoader(
                source,
                userId,
                tagContentApi,
                contentApi,
                contentRepository,
                feedSnapshotRepository
            )
        ).also {
            contentFeed = it
        }
    }
}
