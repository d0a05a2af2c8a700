package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ChipzWithParentDto

/**
 * The replies tab's pages: the replies the user posted, each with the video it answers, saved into
 * the tab's snapshot at their absolute positions.
 */
internal class ProfileRepeatsLoader(
    private val userId: Long?,
    private val contentApi: Content,
    private val profileRepeatsSnapshotRepository: ProfileRepeatsSnapshotRepository,
) : ChipsFeedSource2<RepeatShortEntity> {

    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val response = contentApi.byUserIdVideo(
            checkNotNull(userId),
            limit,
            offset,
            Content.ContentSubtype_byUserIdVideo.ESNrepeat
        ).content ?: emptyList()
        response.mapIndexed { index, dto -> toRepeat(dto, index + offset) }
            .also { profileRepeatsSnapshotRepository.save(it) }
            .size
    }

    override suspend fun initialize() {
        profileRepeatsSnapshotRepository.clear()
    }

    /** Read as ChipzWithParentMapper reads a thread; the parent is kept as the server sent it. */
    private fun toRepeat(from: ChipzWithParentDto, position: Int): RepeatShortEntity {
        val thread = ChipzWithParentMapper.mapFrom(from)
        return RepeatShortEntity(
            id = thread.id,
            parentId = from.contentParentId,
            privacyMode = thread.replyPermission,
            likes = thread.likeCount,
            countRepeats = thread.commentCount,
            description = thread.description,
            cover = thread.cover,
            originCover = from.parent?.cover ?: from.parent?.listAssets?.getOrNull(0)?.screenshotPath,
            viewsCount = thread.viewCount,
            commentsCount = thread.replyCount,
            sharesCount = thread.shareCount,
            duration = thread.duration,
            user = thread.author,
            parent = from.parent,
            tags = thread.tags,
            date = thread.createdAt,
            position = position,
        )
    }
}
