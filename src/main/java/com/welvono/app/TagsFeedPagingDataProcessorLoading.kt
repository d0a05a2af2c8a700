/*
 * Fetches and stores any items missing from a stored feed range, then returns that range read back
 * from storage.
 */
package com.welvono.app

suspend fun TagsFeedPagingDataProcessorImpl.loadResult(
    startIndex: Int,
    endIndex: Int,
): Result<Unit>? {
    val count = contentRepository.countItems(feedId, startIndex, endIndex)
    if (count != endIndex) {
        val offset = startIndex + count
        val page = loadPage(offset, endIndex - count)
        storeItems(offset, page ?: emptyList())
    }
    return loadStored(startIndex, endIndex)
}
