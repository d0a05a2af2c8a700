package com.welvono.app

import com.welvono.platform.services.models.ChipsFeedResponseDto

/**
 * Загружает страницу ленты: недостающие элементы догружаются из сети и сохраняются в БД.
 */
internal suspend fun DiscoverFeedPagingDataProcessorImpl.discoverFeedLoadingContinuation(
    value: Int,
    obj: Int
): Any? {
    // 1. Получаем сколько уже лежит в базе
    val count = contentRepository.countCached(source, value, obj)

    // 2. Если в базе не хватает элементов, догружаем остаток из сети
    if (count != obj) {
        // The fetch starts right after the cached items: value 20, obj 10 and count 4 give offset
        // 24.
        val feedUuid = value + count
        // With the same numbers, 10 - 4 = 6 items are requested from the network.
        val feedRespose = obj - count

        // 3. Идем в сеть
        val response: ChipsFeedResponseDto = fetchFeedPage(feedUuid, feedRespose)

        // The batch is synced before the page is read back, so that read includes the fetched
        // items.
        syncFeedBatch(feedUuid, response)
    }

    // 4. Возвращаем запрошенную страницу
    return fetchFeedContent(value, obj)
}
