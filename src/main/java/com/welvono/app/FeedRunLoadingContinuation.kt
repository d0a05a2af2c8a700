package com.welvono.app

/**
 * Догружает недостающие записи страницы, если их меньше `limit`,
 * после чего возвращает страницу с `offset` на `limit` записей.
 */
class FeedRunLoadingContinuation(
    private val source: ChipzFeedSource,
    private val offset: Int,
    private val limit: Int,
) {
    suspend fun run(): List<Item> {
        val countItems = source.contentRepository.countItems(source.source, offset, limit)
        // When the stored count differs from limit, only the missing tail is fetched. For example,
        // with limit 20 and 12 stored items, 8 are requested starting at offset + 12.
        if (countItems != limit) {
            val offset = offset + countItems
            val remaining = limit - countItems
            val response = source.fetchChipsFeed(offset, remaining)
            source.persistFeedPage(offset, response)
        }
        return source.fetchFeedItems(offset, limit)
    }
}
