/*
 * Loads a page of the user's video items from the content API, stores them through the content
 * repository, reads the stored thread items back and saves that list as a feed snapshot. loadPage
 * runs these steps in that order, and the list is read only after the save calls return.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ContentChipzDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChipzRepositoryImpl(
    val source: String,
    private val userId: Long,
    private val contentApi: Content,
    val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : ResourceSource {

    /**
     * Passes limit before offset to the API, and a null content list becomes empty, so a missing
     * body gives an empty page.
     */
    suspend fun fetchUserVideoChipz(offset: Int, limit: Int): List<ContentChipzDto> =
        contentApi.byUserIdVideo(
            userId,
            limit,
            offset,
            Content.ContentSubtype_byUserIdVideo.ESNoriginal
        ).content.orEmpty().map { ChipzMapper.toContentChipzDto(it) }

    suspend fun fetchSnapshotList(offset: Int, limit: Int): List<ChipzSnapshotDto> =
        contentRepository.getThreadContentList(source, offset, limit).map {
            // Every item read back gets an empty video array and is marked inactive, whatever the
            // store held.
            it.copy(videos = SparseArray(), isActive = false)
        }

    suspend fun syncChipzPositions(snapshotIndex: Int, list: List<ContentChipzDto>) {
        val chipzToAdd = list.map { TwoTuple(it, 0) }
        val pairs = contentRepository.saveContentItems(source, chipzToAdd, snapshotIndex, null)
        // Each returned pair is saved again on its own, as a one-element list at the pair's index.
        pairs.forEach { (index, value) ->
            contentRepository.saveContentElementItems(source, index, listOf(value), 0, null)
        }
    }

    /**
     * ownerId serves as both the API offset and the snapshot index; a thrown exception becomes a
     * failed Result, and success yields the count read back.
     */
    override suspend fun loadPage(ownerId: Int, chipzCount: Int): Result<Int> = runCatching {
        val list = withContext(Dispatchers.IO) {
            val chipz = fetchUserVideoChipz(ownerId, chipzCount)
            syncChipzPositions(ownerId, chipz)
            fetchSnapshotList(ownerId, chipzCount)
        }
        feedSnapshotRepository.saveSnapshot(ownerId, list)
        list.size
    }

    override suspend fun initialize() {
        feedSnapshotRepository.saveSnapshot()
    }
}
