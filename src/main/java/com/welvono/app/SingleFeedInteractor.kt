package com.welvono.app

import android.util.SparseArray
import kotlin.coroutines.cancellation.CancellationException
import com.welvono.platform.services.models.ContentChipzDto

class SingleFeedInteractor(
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : SingleFeedUseCase {

    override suspend fun updateFeed(feedName: String, contentId: Long): Result<Int> {
        // Any exception from loading, inserting, linking or saving the snapshot is returned as a
        // failed Result instead of thrown.
        return runCatching {
            val contentDto = contentRepository.getVideoUser(contentId)
            val parentId = contentDto.contentParentId
            val addedItemsCount = if (parentId == null) {
                // For content origin (parent_id of the node is null)
                handleOrigin(feedName, contentDto)
            } else {
                // For content repeat (parent_id of the node is set to the id of the original content)
                handleRepeat(feedName, contentDto, parentId)
            }

            // Save the snapshot of the feed
            val entries = contentRepository.getThreadContentList(feedName, 0, 1)
            // Snapshot copies drop per-item states and the expanded flag, so each saved item
            // starts empty and collapsed.
            val items = entries.map { it.copy(videos = SparseArray(), isActive = false) }
            feedSnapshotRepository.saveSnapshot(0, items)
            // 0 for an origin; for a repeat, the child index it was linked at, e.g. 1000000 when
            // it had none.
            addedItemsCount
        }
    }

    private suspend fun handleOrigin(feedName: String, contentDto: ContentChipzDto): Int {
        // The origin goes in at index 0, with the last flag false because the content itself was
        // loaded.
        val insertResult = contentRepository.saveContentItemWithId(feedName, TwoTuple(contentDto, 0), 0, null, false)
        val originContentId = insertResult.first
        // In case of content original we don't need to insert second item
        // Just insert the origin as the first item
        contentRepository.saveContentElementItems(feedName, originContentId, listOf(contentDto), 0, null)
        return 0
    }

    private suspend fun handleRepeat(
        feedName: String,
        contentDto: ContentChipzDto, // current repeat
        contentId: Long // contentParentId field of repeat content
    ): Int {
        // Catching Throwable means any failure loading the parent, other than cancellation, falls
        // back to the placeholder rather than failing the update.
        val (origin, originContentIsIndicated) = try {
            contentRepository.getVideoUser(contentId) to true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The origin could not be loaded: use an empty content dto that only carries
            // the parent content id, so the original content can still be identified
            ContentChipzDto(contentId) to false
        }

        // Fallback index when the repeat has no child index
        val childIndex = contentDto.childIndex ?: 1000000

        // The last argument is true only when the origin could not be loaded.
        val insertResult = contentRepository.saveContentItemWithId(
            feedName,
            TwoTuple(origin, childIndex),
            0,
            null,
            !originContentIsIndicated
        )

        val originalId = insertResult.first
        if (originContentIsIndicated) {
            contentRepository.saveContentElementItems(feedName, originalId, listOf(origin), 0, null)
        } // else don't link origin - it is absent in local database
        // The repeat is always linked under the origin's id, even when the origin itself was not
        // linked.
        contentRepository.saveContentElementItems(feedName, originalId, listOf(contentDto), childIndex, null)
        return childIndex
    }
}
