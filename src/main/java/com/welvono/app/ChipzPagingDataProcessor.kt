/*
 * Copies one page of a user's repeat videos, each with its origin video, into the content store
 * and then reads that page back. loadPage runs fetching, inserting and reading in order on the IO
 * dispatcher, saves the list it read as the page snapshot and reports that list's size. Any
 * exception becomes a failed Result. initialize only clears the snapshot repository.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ContentChipzDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChipzPagingDataProcessor(
    val source: String,
    private val parentId: Long,
    private val contentApi: Content,
    val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : ResourceSource {

    override suspend fun loadPage(
        page: Int,
        limit: Int,
    ): Result<Int> = try {
        val items = withContext(Dispatchers.IO) {
            val repeats = fetchRepeats(page, limit)
            insertRepeatedItems(page, repeats)
            loadStoredChipz(page, limit)
        }
        // The reported count is of stored entries read back, not of repeats fetched.
        feedSnapshotRepository.saveSnapshot(page, items)
        Result.success(items.size)
    } catch(error: Throwable) {
        Result.failure(error)
    }

    override suspend fun initialize() {
        feedSnapshotRepository.clear()
    }

    /**
     * Repeats without a parent id are dropped, so the list can be shorter than limit; origins are
     * fetched one at a time.
     */
    internal suspend fun fetchRepeats(page: Int, limit: Int): List<RepeatData> {
        val repeats = contentApi.byUserIdVideo(
            parentId,
            limit,
            page,
            Content.ContentSubtype_byUserIdVideo.ESNrepeat,
        ).content ?: emptyList()

        // An origin that can no longer be fetched is kept as a hidden placeholder with only its id
        return repeats.mapNotNull { repeat ->
            val originId = repeat.contentParentId ?: return@mapNotNull null
            val origin = try {
                RepeatOrigin.OriginData(
                    origin = contentApi.getVideoUserById(originId),
                )
            } catch (_: Throwable) {
                // Any exception from the lookup, not just a missing video, leads to the
                // placeholder.
                RepeatOrigin.HiddenOriginData(
                    origin = ContentChipzDto(originId),
                )
            }
            // The fallback index applies when childIndex is null and becomes the repeat's start
            // index when it is saved.
            RepeatData(
                repeat = ChipzMapper.toContentChipzDto(repeat),
                origin = origin,
                repeatIndex = repeat.childIndex ?: 1_000_000,
            )
        }
    }

    /**
     * The copies drop video data and mark entries inactive before they reach the snapshot.
     */
    internal suspend fun loadStoredChipz(
        page: Int,
        limit: Int,
    ): List<ChipzSnapshotDto> =
        contentRepository.getThreadContentList(source, page, limit)
            .map { entity ->
                entity.copy(
                    videos = SparseArray(),
                    isActive = false,
                )
            }

    internal suspend fun insertRepeatedItems(
        offset: Int,
        items: List<RepeatData>,
    ) {
        // Entry i goes to index offset + i, so offset 20 with three repeats gives indexes 20, 21
        // and 22; forceUpdate is set only for placeholders.
        items.forEachIndexed { itemIndex, (repeat, originData, repeatIndex) ->
            val helperId = contentRepository.saveContentItemWithId(
                batchId = source,
                tuple = TwoTuple(originData.dto, repeatIndex),
                index = offset + itemIndex,
                source = null,
                forceUpdate = originData is RepeatOrigin.HiddenOriginData,
            )
            // The returned id is the parent of both children below, and origin is saved as child
            // 0.
            val (id, origin) = helperId
            if (originData is RepeatOrigin.OriginData) {
                contentRepository.saveContentElementItems(
                    batchId = source,
                    parentId = id,
                    children = listOf(origin),
                    startIndex = 0,
                    source = null,
                )
            }
            // The repeat is saved for every entry, including those with hidden origins.
            contentRepository.saveContentElementItems(
                batchId = source,
                parentId = id,
                children = listOf(repeat),
                startIndex = repeatIndex,
                source = null,
            )
        }
    }

    internal data class RepeatData(
        val repeat: ContentChipzDto,
        val origin: RepeatOrigin,
        val repeatIndex: Int,
    )

    /**
     * dto gives both origin kinds one accessor, while the subtype decides forceUpdate and whether
     * an origin child is saved.
     */
    internal sealed class RepeatOrigin {

        abstract val dto: ContentChipzDto

        data class HiddenOriginData(
            val origin: ContentChipzDto,
        ) : RepeatOrigin() {

            override val dto: ContentChipzDto get() = origin
        }

        data class OriginData(
            val origin: ContentChipzDto,
        ) : RepeatOrigin() {

            override val dto: ContentChipzDto get() = origin
        }
    }
}
