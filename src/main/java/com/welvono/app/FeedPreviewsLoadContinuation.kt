package com.welvono.app

import kotlin.math.max

suspend fun FeedPreviewPagingSource.loadPreviews(currentPage: Int, countPerPage: Int): List<FeedItem>?{
    // The cache is keyed by currentPage + 1. For example, page 0 is stored and counted as page 1.
    val cacheResult = checkPageSaved(currentPage+1, countPerPage,this)

    if (!cacheResult){
        // A negative page is fetched as page 0, but the check and count above still use the raw
        // value.
        val newPage = max(currentPage, 0)
        // currentPage is the item offset the processor passes (as in FeedRequest.loadPage), so
        // it goes in as the offset and countPerPage as the limit.
        fetchChildren(toTime, countPerPage, newPage).also {
            contentRepository.saveChildren(source, fromTime, it, newPage + 1, null)
        }
    }
    return countItems((currentPage + 1), countPerPage,this)
}
