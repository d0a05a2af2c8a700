package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import kotlinx.coroutines.withContext

internal class MainFeedInteractor(
    private val contentRepository: ContentRepository,
    private val configsDataSource: ConfigsDataSource
) : FeedInteractor2 {
    override suspend fun getFeedId(): String {
        val appConfig = configsDataSource.getConfig(false).getOrNull()
        // A failed config load (getOrNull) and a missing key both fall back to the same default
        // feed id.
        return appConfig?.properties?.getOrDefault("recommender_feed_id", "recommender-spich-config") ?: "recommender-spich-config"
    }

    private suspend fun injectContent(feedId: String, contentId: Long, position: Int): Pair<Int, Int> {
        val content = contentRepository.getContent(contentId).value
        // A null parentSeoId takes the child path; only an explicit true is placed as a top-level
        // item.
        return if (content.parentSeoId == true) {
            resolveItemPosition(feedId, content, position)
        } else {
            resolveChildPosition(feedId, content, contentId, position)
        }
    }

    override suspend fun loadContent(feedId: String, contentId: Long, position: Int): Result<Pair<Int, Int>> = runCatching {
        withContext(f70.b) {
            injectContent(feedId, contentId, position)
        }
    }

    private suspend fun resolveItemPosition(feedId: String, content: ContentChipzDto, position: Int): Pair<Int, Int> {
        val cursor = contentRepository.findCursor(feedId, content.id)
        // When the content already has a cursor in this feed, it is removed and its existing index
        // is returned instead of being inserted again.
        return if (cursor != null) {
            contentRepository.removeContent(content)
            cursor.index to 0
        } else {
            contentRepository.prepareFeed(feedId, position)
            val sectionCursor = contentRepository.fetchSection(
                feedId = feedId,
                keyWithSize = listOf(content to 0),
                unitsBefore = position,
                unitsAfter = null
            ).single()
            val sectionId = sectionCursor.first.toLong()
            contentRepository.insertContent(feedId, sectionId, listOf(content), 0, null)
            position to 0
        }
    }

    private suspend fun resolveChildPosition(feedId: String, content: ContentChipzDto, contentId: Long, position: Int): Pair<Int, Int> {
        val parentId = contentRepository.getContentParent(contentId)
        contentRepository.prepareFeed(feedId, position)
        val sectionCursor = contentRepository.fetchSection(
            feedId = feedId,
            keyWithSize = listOf(parentId to (content.childIndex ?: 0)),
            unitsBefore = position,
            unitsAfter = null
        ).single()
        val sectionId = sectionCursor.first.toLong()
        // The parent goes in at offset 0 before the child, and a null childIndex puts the child at
        // 0 too.
        contentRepository.insertContent(feedId, sectionId, listOf(parentId), 0, null)
        contentRepository.insertContent(feedId, sectionId, listOf(content), content.childIndex ?: 0, null)
        // The pair is (position, child index), e.g. position 5 with childIndex 3 gives (5, 3).
        return position to (content.childIndex ?: 0)
    }
}
