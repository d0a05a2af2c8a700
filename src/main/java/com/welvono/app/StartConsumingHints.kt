/*
 * Collects hints for one load type and calls the fetcher's onHintsReady for each hint that passes
 * the prefetch-distance filter.
 */
package com.welvono.app

import androidx.paging.LoadType
import androidx.paging.PageFetcherSnapshot
import kotlinx.coroutines.flow.filter

internal class StartConsumingHints<Key : Any, Value : Any>(
    private val loadType: LoadType,
    private val fetcher: PageFetcherSnapshot<Key, Value>
) {
    suspend fun consumeHints() {
        fetcher.hints.flowFor(loadType)
            .filter {
                val prefetchDistance = fetcher.config.prefetchDistance
                // The counts are negated before the comparison. With a distance of 3, itemsBefore
                // -2 and itemsAfter -1 is dropped, while itemsBefore -5 passes.
                !(it.itemsBefore * -1 <= prefetchDistance && it.itemsAfter * -1 <= prefetchDistance)
            }
            .collectLatestSafely {
                fetcher.onHintsReady.invoke()
            }
    }
}
