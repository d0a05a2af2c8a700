/*
 * Declares the feed database operations as suspend functions, apart from getAttachedText,
 * getThreadContentList and setContentStatus, which run on the caller's thread. countSnapshots is
 * the one member with a body, and it counts what getThreadContentList returns. DataProcessor
 * drives the write path: saveContentItems, then saveContentElementItems for each inserted pair,
 * then getThreadContentList to read the page back.
 */
package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.UgcRepliesCountDto
import java.time.OffsetDateTime

/**
 * The contents of the feeds in the feed database: the threads of a feed source (feed_item, one per
 * offset) and the videos inside each thread (feed_item_element), with the contents themselves.
 * batchId/threadId name the feed source throughout.
 */
interface ContentRepository {
    suspend fun runTransaction(block: ClearFeedCacheCoroutine)

    suspend fun saveContent(images: List<ContentChipzDto>)

    suspend fun getThreadContent(threadId: String, timestamp: Long, limit: Int, offset: Int): List<FeedEntity>

    suspend fun getThreadContentPage(threadId: String, timestamp: Long, pageSize: Int, offset: Int): Int?

    suspend fun getVideoUser(id: Long): ContentChipzDto

    suspend fun getThreadContentItem(threadId: String, id: Long): FeedItemElementRichData?

    fun getAttachedText(contentId: Long, childIndex: Int): String?

    suspend fun getContentByIdAndType(id: Long, type: Int): ContentChipzRichData?

    suspend fun countReplies(dto: UgcRepliesCountDto)

    suspend fun saveContentItemWithId(
        batchId: String,
        tuple: TwoTuple<ContentChipzDto, Int>,
        index: Int,
        source: String?,
        forceUpdate: Boolean
    ): TwoTuple<Long, ContentChipzDto>

    /**
     * DataProcessor uses each returned pair's first as the parentId for saveContentElementItems,
     * with the pair's second as the one child.
     */
    suspend fun saveContentItems(
        batchId: String,
        list: List<TwoTuple<ContentChipzDto, Int>>,
        startIndex: Int,
        source: String?
    ): List<TwoTuple<Long, ContentChipzDto>>

    suspend fun getContentById(id: Long): ContentChipzRichData?

    suspend fun insertContentData(data: ContentChipzDto, forceUpdate: Boolean)

    suspend fun saveContentElement(batchId: String, contentId: Long, index: Int, sourceId: Int, source: String?): Long

    /**
     * DataProcessor calls this with startIndex 0, a null source and a single child per inserted
     * thread.
     */
    suspend fun saveContentElementItems(
        batchId: String,
        parentId: Long,
        children: List<ContentChipzDto>,
        startIndex: Int,
        source: String?
    )

    suspend fun saveChildContentLink(
        batchId: String,
        parentId: Long,
        childId: Long,
        parentMessageId: Long,
        childLnkedAt: OffsetDateTime?,
        index: Int,
        source: String?
    ): Long

    suspend fun getExistContentItem(threadId: String, childId: Long): FeedItemData?

    suspend fun setContentLikeState(contentId: Long, liked: Boolean)

    suspend fun setBookmarked(contentId: Long, bookmarked: Boolean)

    suspend fun countThreadElements(threadId: String, messageId: Int, startFrom: Int): Int

    suspend fun saveContentItem(data: ContentChipzDto)

    /**
     * This is not a suspend function, so it runs on the caller's thread. DataProcessor calls it
     * inside withContext(Dispatchers.IO) with the same offset and limit as its page, then clears
     * each snapshot's videos.
     */
    fun getThreadContentList(batchId: String, startFrom: Int, chunkSize: Int): ArrayList<ChipzSnapshotDto>

    /** How many of a source's stored rows lie in [offset, offset + limit): the profile tabs' loaders fetch when short. */
    suspend fun countSnapshots(source: String, offset: Int, limit: Int): Int = getThreadContentList(source, offset, limit).size

    suspend fun runInTransaction(batchId: String)

    suspend fun clearCache(batchId: String)

    fun setContentStatus(batchId: String, status: Int)

    suspend fun deleteContentElements(batchId: String, status: Int): FeedItemData?
}
