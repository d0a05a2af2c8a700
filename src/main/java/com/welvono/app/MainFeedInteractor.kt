/*
 * Places one content item into a stored feed at a requested position and returns a pair of the
 * item's feed index and its child index. loadContent runs the work on the IO dispatcher and turns
 * any thrown exception into a failed Result. The content is fetched first. A content with no
 * parent is re-saved at its existing offset if the feed already holds it, or is otherwise written
 * as a new section. A reply is written as a section holding its parent first and then itself.
 * getFeedId reads the feed id from config properties.
 */
package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MainFeedInteractor(
    private val contentRepository: ContentRepository,
    private val configsDataSource: ConfigsDataSource
) : FeedInteractor2 {
    override suspend fun getFeedId(): String {
        val appConfig = configsDataSource.getConfig(false).getOrNull()
        // The fallback id is used both when the config fetch fails, since getOrNull gives null,
        // and when the property key is absent.
        return appConfig?.properties?.getOrDefault("recommender_feed_id", "recommender-spich-config") ?: "recommender-spich-config"
    }

    private suspend fun injectContent(feedId: String, contentId: Long, position: Int): Pair<Int, Int> {
        val content = contentRepository.getVideoUser(contentId)
        // A content without a parent is placed as a top-level item; a reply goes in with its
        // parent.
        return if (content.contentParentId == null) {
            resolveItemPosition(feedId, content, position)
        } else {
            resolveChildPosition(feedId, content, contentId, position)
        }
    }

    /**
     * Exceptions from the repositories, including single() below, are caught here rather than
     * thrown to the caller.
     */
    override suspend fun loadContent(feedId: String, contentId: Long, position: Int): Result<Pair<Int, Int>> = runCatching {
        withContext(Dispatchers.IO) {
            injectContent(feedId, contentId, position)
        }
    }

    private suspend fun resolveItemPosition(feedId: String, content: ContentChipzDto, position: Int): Pair<Int, Int> {
        val cursor = contentRepository.getExistContentItem(feedId, content.id)
        // When the content is already in this feed, its data is stored again and its existing index
        // is returned instead of being inserted again.
        return if (cursor != null) {
            contentRepository.saveContentItem(content)
            // The stored offset is returned, not the requested position, so a caller asking for
            // position 5 may get back 2 to 0.
            cursor.currentOffset to 0
        } else {
            contentRepository.setContentStatus(feedId, position)
            val sectionCursor = contentRepository.saveContentItems(
                batchId = feedId,
                list = listOf(TwoTuple(content, 0)),
                startIndex = position,
                source = null
            ).single()
            val sectionId = sectionCursor.first
            contentRepository.saveContentElementItems(feedId, sectionId, listOf(content), 0, null)
            position to 0
        }
    }

    private suspend fun resolveChildPosition(feedId: String, content: ContentChipzDto, contentId: Long, position: Int): Pair<Int, Int> {
        // The fetched parent content is held in parentId; the contentId fallback is not reached on
        // this path, because it runs only when contentParentId is non-null.
        val parentId = contentRepository.getVideoUser(content.contentParentId ?: contentId)
        contentRepository.setContentStatus(feedId, position)
        val sectionCursor = contentRepository.saveContentItems(
            batchId = feedId,
            list = listOf(TwoTuple(parentId, content.childIndex ?: 0)),
            startIndex = position,
            source = null
        ).single()
        val sectionId = sectionCursor.first
        contentRepository.saveContentElementItems(feedId, sectionId, listOf(parentId), 0, null)
        // The parent sits at element index 0 and the reply at its childIndex, so a reply with
        // childIndex 2 at position 7 yields 7 to 2.
        contentRepository.saveContentElementItems(feedId, sectionId, listOf(content), content.childIndex ?: 0, null)
        return position to (content.childIndex ?: 0)
    }
}
