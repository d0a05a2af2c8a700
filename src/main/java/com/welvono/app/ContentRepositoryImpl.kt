/*
 * Stores content fetched from the content API in the Room feed database and reads it back with
 * author badges attached. Writes fan out from insertContentData to several DAOs: author profile,
 * counters, reactions, tags, assets, mentions, likes and thread privacy. saveContentElement and
 * saveChildContentLink add position rows keyed by batch and index. Reads turn database rows back
 * into domain objects and fill the author's badges from badgesRepository.fetchAll. Callers can
 * group writes in runTransaction so they commit or roll back together.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.MentionDto
import com.welvono.platform.services.models.ReactionsDto
import com.welvono.platform.services.models.ShortTagDto
import com.welvono.platform.services.models.ThreadPrivacyInfo
import com.welvono.platform.services.models.UgcRepliesCountDto
import com.welvono.platform.services.models.UserShortDto
import com.welvono.platform.services.tools.infrastructure.Serializer
import java.time.OffsetDateTime
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; every method works through feedDatabase, contentApi or
 * badgesRepository.
 */
class ContentRepositoryImpl(
    private val badgesRepository: BadgesRepository,
    private val feedDatabase: FeedDatabase,
    private val contentApi: Content,
) : ContentRepository {
    
    /**
     * Uses Room's coroutine withTransaction, so every DAO call made inside block shares one
     * transaction.
     */
    override suspend fun runTransaction(block: ClearFeedCacheCoroutine) = feedDatabase.withTransaction { block() }
    
    /**
     * Items are written one after another with no transaction of their own, so a failure partway
     * leaves earlier items stored unless the caller wraps this in runTransaction.
     */
    override suspend fun saveContent(images: List<ContentChipzDto>) {
        // Items without an author only get their counters refreshed.
        images.forEach { insertContentData(it, it.user == null) }
    }
    
    /**
     * Runs on Dispatchers.IO. Each child row becomes a content detail whose author copy gets
     * profileBadgeModels looked up from the author's profileBadges ids, with a null list treated
     * as empty.
     */
    override suspend fun getThreadContent(threadId: String, timestamp: Long, limit: Int, offset: Int): List<FeedEntity> = withContext(Dispatchers.IO) {
        feedDatabase.interestDao().getChildItems(offset, timestamp, threadId, limit).map {
            it.toContentDetail().run {
                copy(author = author.copy(profileBadgeModels = badgesRepository.fetchAll(author.profileBadges.orEmpty())))
            }
        }
    }
    
    /**
     * Passes threadId, timestamp, offset, pageSize in a different order than getChildItems takes
     * its arguments, and returns the DAO result unchanged.
     */
    override suspend fun getThreadContentPage(threadId: String, timestamp: Long, pageSize: Int, offset: Int) =
        feedDatabase.interestDao().countChildItems(threadId, timestamp, offset, pageSize)
    
    override suspend fun getVideoUser(id: Long) = contentApi.getVideoUserById(id)
    /**
     * Returns null when no row matches id in that thread. Otherwise the user's badges are set with
     * apply, which changes the loaded user object in place rather than a copy.
     */
    override suspend fun getThreadContentItem(threadId: String, id: Long): FeedItemElementRichData? = withContext(Dispatchers.IO) {
        feedDatabase.interestDao().getItem(id, threadId)?.run {
            FeedItemElementRichData(
                elementData = elementData,
                content = content.run {
                    copy(user = user?.apply { badges = badgesRepository.fetchAll(profileBadges.orEmpty()) })
                }
            )
        }
    }
    
    /**
     * Not suspending, so the DAO call runs on the caller's thread. Returns null when there are no
     * attachments or none matches, and prefers the cover over the first asset's screenshotPath.
     */
    override fun getAttachedText(contentId: Long, childIndex: Int): String? {
        return feedDatabase.postDao().getFeedItems(contentId).let { attachments ->
            if (attachments.isNullOrEmpty()) return null
            // The stored index sits one above the parameter: a stored 3 matches childIndex 2, and
            // a null stored index counts as 0, so it matches only childIndex -1.
            attachments.find { ((it.contentChipzData.childIndex ?: 0) - 1) == childIndex }?.let { attachment ->
                attachment.contentChipzData.cover
                    ?: attachment.assets?.firstOrNull()?.screenshotPath
            }
        }
    }
    
    /**
     * Reads the row through postDao().updateCounts; a null result passes through, otherwise the
     * user's badges are filled in place.
     */
    override suspend fun getContentByIdAndType(id: Long, type: Int): ContentChipzRichData? =
        feedDatabase.postDao().updateCounts(id, type)?.run {
            copy(user = user?.apply { badges = badgesRepository.fetchAll(profileBadges.orEmpty()) })
        }
    
    override suspend fun countReplies(dto: UgcRepliesCountDto) {
        withContext(Dispatchers.IO) {
            feedDatabase.reactionDao().insert(
                ContentRepliesData(dto.id, dto.total, dto.totalNew, dto.firstNewChildId, dto.softSubscribed)
            )
        }
    }
    
    /**
     * tuple.second becomes the sourceId of the position row; the returned pair holds that row's id
     * and the same dto.
     */
    override suspend fun saveContentItemWithId(
        batchId: String,
        tuple: TwoTuple<ContentChipzDto, Int>,
        index: Int,
        source: String?,
        forceUpdate: Boolean
    ): TwoTuple<Long, ContentChipzDto> {
        val content = tuple.first
        val contentId = insertParentContentData(batchId, content, index, tuple.second, source, forceUpdate)
        return TwoTuple(contentId, content)
    }
    
    /**
     * Items get consecutive positions from startIndex, so with startIndex 10 the third item is
     * saved at index 12.
     */
    override suspend fun saveContentItems(
        batchId: String,
        list: List<TwoTuple<ContentChipzDto, Int>>,
        startIndex: Int,
        source: String?
    ): List<TwoTuple<Long, ContentChipzDto>> = list.mapIndexed { i, item ->
        saveContentItemWithId(batchId, item, startIndex + i, source, forceUpdate = false)
    }
    
    override suspend fun getContentById(id: Long): ContentChipzRichData? =
        feedDatabase.postDao().insertContent(id)?.run {
            copy(user = user?.apply { badges = badgesRepository.fetchAll(profileBadges.orEmpty()) })
        }
    
    /**
     * With forceUpdate only the counters row is written. Without it, nothing at all is written
     * when user is null, because the counters call sits inside the let.
     */
    override suspend fun insertContentData(data: ContentChipzDto, forceUpdate: Boolean) {
        if (forceUpdate) {
            insertContentCounters(data, true)
        } else {
            data.user?.let { user ->
                feedDatabase.feedEventDao().insert(user.toProfileDomain())
                insertContentCounters(data, false)
                insertContentReactions(data.id, data.reactions)
                insertContentTags(data.id, data.tags)
                // A null asset list skips this step; otherwise all assets are written in one
                // insertAll.
                data.listAssets?.let { assets ->
                    feedDatabase.ribbonDao().insertAll(assets.map(AssetMapper::toAssetData))
                }
                insertContentMentions(data.id, data.mentions)
                insertContentLikes(data.id, data.likeUsers)
                insertThreadPrivacy(data.id, data.threadPrivacy)
            }
        }
    }
    
    /**
     * All content rows are written before the position row, which stores only content.id.
     */
    private suspend fun insertParentContentData(
        batchId: String,
        content: ContentChipzDto,
        index: Int,
        sourceId: Int,
        source: String?,
        forceUpdate: Boolean
    ): Long {
        insertContentData(content, forceUpdate)
        return saveContentElement(batchId, content.id, index, sourceId, source)
    }
    
    /**
     * An existing row at this index and batchId wins: its id is returned and contentId is not
     * written. Saving a different item at a used position keeps the earlier one.
     */
    override suspend fun saveContentElement(batchId: String, contentId: Long, index: Int, sourceId: Int, source: String?): Long {
        val dao = feedDatabase.tagDao()
        return dao.findLastId(index, batchId) ?: dao.insert(
            FeedItemData(contentId, batchId, index, sourceId, source)
        )
    }
    
    /**
     * Each child is fully stored and then linked. A child without contentParentId uses its own id
     * as the parent message id.
     */
    override suspend fun saveContentElementItems(
        batchId: String,
        parentId: Long,
        children: List<ContentChipzDto>,
        startIndex: Int,
        source: String?
    ) {
        children.mapIndexed { i, child ->
            insertContentData(child, false)
            saveChildContentLink(batchId, parentId, child.id, child.contentParentId ?: child.id, child.childLinkedAt, startIndex + i, source)
        }
    }
    
    /**
     * Reuses the row found by batchId, index and parentId. Only a new row gets timestamp set to
     * the current time.
     */
    override suspend fun saveChildContentLink(
        batchId: String,
        parentId: Long,
        childId: Long,
        parentMessageId: Long,
        childLnkedAt: OffsetDateTime?,
        index: Int,
        source: String?
    ): Long {
        val dao = feedDatabase.interestDao()
        return dao.findItemId(batchId, index, parentId) ?: dao.insert(
            FeedItemElementData(
                source = batchId,
                contentId = childId,
                internalParentId = parentId,
                parentContentId = parentMessageId,
                childLinkedAt = childLnkedAt,
                timestamp = System.currentTimeMillis(),
                currentOffset = index,
                batchId = source
            )
        )
    }
    
    override suspend fun getExistContentItem(threadId: String, childId: Long): FeedItemData? =
        feedDatabase.tagDao().getItemByContent(threadId, childId)
    
    override suspend fun setContentLikeState(contentId: Long, liked: Boolean) {
        feedDatabase.postDao().updateLiked(contentId, liked)
    }

    /** Rewrites the stored copy of the content with the new bookmark state; unstored content is left alone. */
    override suspend fun setBookmarked(contentId: Long, bookmarked: Boolean) {
        feedDatabase.postDao().getCachedContent(contentId)?.let {
            feedDatabase.postDao().insert(it.contentChipzData.copy(isBookmarked = bookmarked))
        }
    }
    
    /**
     * A null count from the DAO becomes 0.
     */
    override suspend fun countThreadElements(threadId: String, messageId: Int, startFrom: Int): Int =
        feedDatabase.tagDao().countUnread(threadId, messageId, startFrom) ?: 0
    
    override suspend fun saveContentItem(data: ContentChipzDto) {
        insertContentData(data, false)
    }
    
    /**
     * Not suspending. Each row becomes an inactive snapshot with an empty video array, and both
     * video positions start from initPosition.
     */
    override fun getThreadContentList(batchId: String, startFrom: Int, chunkSize: Int): ArrayList<ChipzSnapshotDto> =
        feedDatabase.tagDao().loadMessages(startFrom, chunkSize, batchId).map { item ->
            item.data.run { ChipzSnapshotDto(source = source, threadInternalId = id, threadOriginContentId = item.content.contentChipzData.id, position = currentOffset, initVideoPosition = initPosition, currentVideoPosition = initPosition, videos = SparseArray(), isActive = false) }
        }.toCollection(ArrayList())
    
    /**
     * clearChatHistory runs alone in its own transaction.
     */
    override suspend fun runInTransaction(batchId: String) {
        feedDatabase.withTransaction { feedDatabase.tagDao().clearChatHistory(batchId) }
    }
    
    /**
     * The two deletes are not wrapped together here; run this inside runTransaction when both must
     * happen or neither.
     */
    override suspend fun clearCache(batchId: String) {
        feedDatabase.tagDao().deleteFeedForSource(batchId)
        feedDatabase.interestDao().clearSource(batchId)
    }
    
    override fun setContentStatus(batchId: String, status: Int) {
        feedDatabase.tagDao().deleteMessage(status, batchId)
    }
    
    override suspend fun deleteContentElements(batchId: String, status: Int) =
        feedDatabase.tagDao().updateStatus(batchId, status)
    
    /**
     * Gson parses each mention param and stamps it with the id returned by the mention insert, so
     * params are written only for a new mention.
     */
    private suspend fun insertContentMentions(contentId: Long, mentions: List<MentionDto>?) {
        mentions?.forEach { mentionDto ->
            feedDatabase.searchDao().apply {
                // return@apply leaves only this mention; forEach goes on with the next, so
                // repeated nicknames and re-saved content add no rows.
                if (getMentionId(contentId, mentionDto.nickname) != null) return@apply
                insert(MentionData(contentId, mentionDto.nickname, mentionDto.userId)).run {
                    mentionDto.params?.map { param ->
                        Serializer.getGson().fromJson(param, MentionParameters::class.java).copy(mentionId = this)
                    }?.let { feedDatabase.userDao().writeAll(it) }
                }
            }
        }
    }
    
    /**
     * Each tag row is followed by a cross-reference to the content; a null name is stored as an
     * empty string.
     */
    private suspend fun insertContentTags(contentId: Long, tags: List<ShortTagDto>?) {
        tags?.forEach { tag ->
            ShortTagData(tag.id, tag.name.orEmpty()).also { data ->
                feedDatabase.complaintDao().insert(data)
                feedDatabase.contentLikesDao().insert(ContentTagRef(contentId, data.id))
            }
        }
    }
    
    /**
     * Entries with a null reaction are skipped. A missing reaction id becomes -1, so all such
     * reactions share that id.
     */
    private suspend fun insertContentReactions(contentId: Long, reactions: List<ReactionsDto>?) {
        reactions?.forEach { rd ->
            rd.reaction?.let { r ->
                ReactionData(r.id ?: -1L, r.name.orEmpty(), r.reactionUrl.orEmpty()).also { data ->
                    feedDatabase.badgeDao().insert(data)
                    feedDatabase.notificationDao().insert(ReactionsData(data.id, contentId, rd.count))
                }
            }
        }
    }
    
    /**
     * The like count falls back in order: likeCount, then the size of likeUsers, then 0. With
     * likeCount null and four likeUsers it is 4.
     */
    private suspend fun insertContentCounters(data: ContentChipzDto, forceUpdate: Boolean) =
        feedDatabase.postDao().upsertIfNeeded(
            data.toContentModel(),
            data.likeCount ?: data.likeUsers?.size ?: 0
        )
    
    /**
     * The privacy row goes in first because its returned id keys each allowed-user
     * cross-reference. A null replyAllowed is stored as false.
     */
    private suspend fun insertThreadPrivacy(contentId: Long, data: ThreadPrivacyInfo?) {
        data?.let { threadPrivacyData ->
            val privacyId = feedDatabase.threadDao().insert(
                ThreadPrivacyEntity(threadPrivacyData.replyPermissionType, threadPrivacyData.replyAllowed ?: false, contentId)
            )
            // Each allowed user's profile is stored before the cross-reference that points at it.
            threadPrivacyData.usersAllowedReply?.forEach { user ->
                feedDatabase.feedEventDao().insert(user.toProfileDomain())
                feedDatabase.topicDao().insert(ThreadAllowedUserCrossRef(privacyId, user.id))
            }
        }
    }

    /**
     * Each liker's profile is written, then linked to the content by a PagedResult row holding the
     * content id and profile id.
     */
    private suspend fun insertContentLikes(contentId: Long, likes: List<UserShortDto>?) {
        likes?.forEach { like ->
            like.toProfileDomain().let { profile ->
                feedDatabase.feedEventDao().insert(profile)
                feedDatabase.commentDao().insert(PagedResult(contentId, profile.id))
            }
        }
    }
}
