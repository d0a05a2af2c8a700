/*
 * Builds one page of thread replies for the given index and size. When the processor has no cached
 * page there, it first loads replies for the thread's parent and stores them under the feed key
 * and thread id.
 */
package com.welvono.app

class ThreadContentLoadAction(
    private val processor: FeedThreadContentPagingDataProcessor,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val depth: Int,
    private val limit: Int
) {
    suspend fun execute(): List<ContentThread.Reply> {
        if (!processor.hasCachedPage(pageIndex, pageSize)) {
            val replies = processor.loadReplies(processor.parentId, depth, limit)
            // Replies are stored at depth + 1, one level below the depth they were loaded with.
            processor.pagingStore.putReplies(processor.feedKey, processor.threadId, replies, depth + 1, null)
        }
        return processor.buildPage(pageIndex, pageSize)
    }
}
