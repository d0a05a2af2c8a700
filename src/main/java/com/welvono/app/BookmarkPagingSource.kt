/*
 * Loads the bookmarks tab page by page. initialize clears the tab's snapshot. Each loadPage then
 * fetches the bookmarked feed for offset and limit, maps each DTO to a ProfileBookmark placed at
 * offset plus its index, appends the page to the snapshot and returns how many items came. Any
 * exception thrown by the request, the mapping or the snapshot comes back as a failed Result
 * instead.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ThreadPrivacyInfo.ReplyPermissionType
import java.time.OffsetDateTime

/**
 * The bookmarks tab's pages: the signed-in user's bookmarked videos, saved into the tab's snapshot at
 * their absolute positions.
 */
class BookmarkPagingSource(
    private val bookmarksApi: Bookmark,
    private val profileBookmarksSnapshotRepository: PlaybackControls,
) : ChipsFeedSource2<ProfileBookmark> {

    /**
     * A null content list counts as an empty page and gives 0. With offset 20, the third item of
     * the page gets position 22.
     */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val page = bookmarksApi.bookmarkedFeed(offset, limit).content.orEmpty()
            .mapIndexed { index, dto -> toBookmark(dto, index + offset) }
        profileBookmarksSnapshotRepository.enqueue(ArrayList(page))
        page.size
    }

    /**
     * Empties the snapshot so that the pages loadPage appends afterwards start a fresh list.
     */
    override suspend fun initialize() {
        profileBookmarksSnapshotRepository.clear()
    }

    /** Read as ChipzWithParentMapper reads a thread of a profile. */
    private fun toBookmark(from: ContentChipzDto, position: Int) = ProfileBookmark(
        id = from.id,
        chipzId = from.contentParentId,
        replyPermission = when (from.threadPrivacy?.replyPermissionType) {
            // Each server reply permission maps to the mode of the same name; a null threadPrivacy
            // or permission falls to PUBLIC in the last branch.
            ReplyPermissionType.AUTHORS -> ThreadPrivacyMode.AUTHORS
            ReplyPermissionType.PRIVATE_REPEAT -> ThreadPrivacyMode.PRIVATE_REPEAT
            ReplyPermissionType.PRIVATE_THREAD -> ThreadPrivacyMode.PRIVATE_THREAD
            ReplyPermissionType.PUBLIC, null -> ThreadPrivacyMode.PUBLIC
        },
        likeCount = from.likeCount ?: 0,
        commentCount = from.contentChildCount ?: 0,
        description = from.description,
        cover = from.cover ?: from.listAssets?.getOrNull(0)?.screenshotPath,
        viewCount = from.viewCount ?: 0,
        replyCount = from.commentCount ?: 0,
        shareCount = from.shareCount ?: 0,
        duration = from.listAssets?.getOrNull(0)?.duration ?: 0,
        author = from.user?.let { UserShortEntity(it.id, it.nickName.orEmpty(), avatar = it.avatar.orEmpty(), profileBadges = it.profileBadges) }
            ?: UserShortEntity(-1, "", avatar = ""),
        tags = from.tags?.mapNotNull { tag -> tag.name?.let { TagEntity(id = tag.id, name = it) } }.orEmpty(),
        createdAt = from.createdAt ?: OffsetDateTime.now(),
        position = position,
    )
}
