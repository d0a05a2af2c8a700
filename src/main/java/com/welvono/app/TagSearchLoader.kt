/*
 * Loads one page of tags matching the current search text and stores it in snapshotRepository.
 * loadPage reports only the count loaded, and initialize clears the snapshot.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Tags
import com.welvono.platform.services.models.ResponseWithOffsetDtoTagDto
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import kotlinx.coroutines.flow.firstOrNull

class TagSearchLoader(
    private val tagsApi: Tags,
    private val searchRepository: UserSearchRepository,
    private val snapshotRepository: SearchTagsSnapshotRepository
) : ChipsFeedSource2<TagsShortEntity> {

    override suspend fun loadPage(pageIndex: Int, pageSize: Int): Result<Int> {
        return try {
            // If the search state flow completes without a value or emits null, the query falls
            // back to an empty string.
            val query = searchRepository.getSearchState().firstOrNull() ?: ""

            // pageIndex goes to the API unchanged as the offset, so callers must pass an item
            // offset.
            val response: ResponseWithOffsetDtoTagDto = tagsApi.getTagsByFilter(
                limit = pageSize,
                offset = pageIndex,
                name = query
            )

            // A missing id becomes 0 and a missing name becomes empty. A missing contentCount is
            // formatted as 0.
            val items = response.content.orEmpty().map {
                TagsShortEntity(
                    id = it.id ?: 0L,
                    name = it.name.orEmpty(),
                    count = SocialCounterFormatter.format(it.contentCount?.toLong() ?: 0L)
                )
            }
            // The mapped page is handed over as an ArrayList, so the stored chips are not this
            // local list.
            snapshotRepository.setChips(ArrayList(items))

            // An empty page still succeeds, with 0.
            Result.success(items.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun initialize() {
        snapshotRepository.clear()
    }
}
