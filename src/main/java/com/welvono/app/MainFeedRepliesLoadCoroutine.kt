package com.welvono.app

import kotlinx.coroutines.CoroutineScope

// Loads a page; if fewer items than requested came back, fills the rest with replies before building the result
class MainFeedRepliesLoadCoroutine(
    private val repository: FeedRepository,
    private val pageOffset: Int,
    private val pageSize: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val loadedCount = repository.dataSource.fetchItemCount(repository.source, pageOffset, pageSize)
        // Short pages are padded with replies. For example, offset 20, size 10, 7 loaded gives 3
        // replies stored at 27.
        if (loadedCount != pageSize) {
            val replyOffset = pageOffset + loadedCount
            val replies = repository.fetchReplies(pageSize - loadedCount)
            repository.storeReplies(replyOffset, replies)
        }
        // Reads the whole page range, including any stored replies.
        return repository.fetchContentList(pageOffset, pageSize)
    }
}
