/*
 * Loads one page of stored chipz, first fetching and inserting repeats when the local count for
 * that page differs from the limit.
 */
package com.welvono.app

internal class LoadRepeatsCoroutine(
    private val repository: ChipzPagingDataProcessor,
    private val page: Int,
    private val limit: Int
) {
    suspend fun run(): Any? {
        val localCount =
            repository.contentRepository.countSnapshots(repository.source, page, limit)
        // Fewer stored items than requested: fetch and store the repeats first.
        if (localCount != limit) {
            repository.insertRepeatedItems(
                page,
                repository.fetchRepeats(page, limit)
            )
        }
        // Both branches read from storage, so fetched items are returned only after they have been
        // inserted.
        return repository.loadStoredChipz(page, limit)
    }
}
