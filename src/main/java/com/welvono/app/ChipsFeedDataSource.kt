/*
 * Loads a chips feed page by page. Each page is fetched from the feed API with a cursor looked up
 * in the content repository, stored back into that repository, then read out again as mapped
 * content items. countItems drives the order fetchChipsPage, saveFeedPage, fetchContentList, and
 * the cursor stored with one page is what the request for the next page uses.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.models.ChipsFeedResponseDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class ChipsFeedDataSource(
    private val source: String,
    private val feedTypeId: String,
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : ChipsFeedSource2 {

    /**
     * Index 0 starts from the beginning with a null batchId; for index 3 the stored index of page
     * 2 supplies afterId as the cursor, and any negative index also sends a null batchId.
     */
    suspend fun fetchChipsPage(index: Int, limit: Int): ChipsFeedResponseDto {
        // 1. Находим курсор (batchId) для загрузки запрошенной страницы
        val pageToFetch = kotlin.math.max(0, index - 1)

        val indexResult = if (index > 0) contentRepository.loadIndex(source, pageToFetch) else null

        // 2. Запрашиваем страницу у API
        return feedApi.getVideo11(
            feedConfigId = feedTypeId,
            batchId = indexResult?.afterId,
            limit = limit
        )
    }

    override suspend fun countItems(pageOffset: Int, pageSize: Int): Result<Int> = try {
        // The API request, the repository writes and the local read all run on Dispatchers2.io, in
        // that order, so the returned list already includes the page just saved.
        val items = withContext(Dispatchers2.io) {
            val response = fetchChipsPage(pageOffset, pageSize)
            saveFeedPage(pageOffset, response)

            // pageOffset is passed on as the offset and pageSize as the limit of the local read.
            fetchContentList(pageOffset, pageSize)
        }
        // Runs after leaving Dispatchers2.io; if it throws, the call still returns Result.failure.
        feedSnapshotRepository.save(pageOffset, items)
        Result.success(items.size)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Result.failure(error)
    }

    override suspend fun refreshSnapshot() {
        feedSnapshotRepository.refresh()
    }

    /**
     * Each content is mapped with a new empty SparseArray and false.
     */
    suspend fun fetchContentList(offset: Int, limit: Int): List<ContentItemMapper> {
        return contentRepository.loadContents(source, offset, limit).map { content ->
            ContentItemMapper.map(content, SparseArray(), false)
        }
    }

    /**
     * A null feed saves an empty batch. response.batchId is stored as afterId, the value
     * fetchChipsPage reads back through loadIndex as the cursor for the following page.
     */
    suspend fun saveFeedPage(page: Int, response: ChipsFeedResponseDto) {
        // 1. Превращаем ленту в пары (элемент, 0)
        val feedItems = response.feed.orEmpty().map { it to 0 }

        // 2. Вызываем saveBatch, получаем список пар <RowId, Item>
        val savedBatch = contentRepository.saveBatch(
            source = source,
            items = feedItems,
            page = page,
            afterId = response.batchId
        )

        // 3. Сохраняем контент каждого сохраненного чипа
        savedBatch.forEach { (rowId, item) ->
            contentRepository.saveItems(
                source = source,
                rowId = rowId,
                items = listOf(item),
                limit = 0,
                afterId = response.batchId
            )
        }
    }
}
