/*
 * Converts a ChipzWithParentDto from the services layer into a ProfileBookmark, giving each
 * nullable DTO field a fallback. The result never holds nulls for counters, duration, author, tags
 * or creation time.
 */
package com.welvono.app

import com.welvono.platform.services.models.ChipzWithParentDto
import com.welvono.platform.services.models.ThreadPrivacyInfo.ReplyPermissionType
import com.welvono.platform.stdlib.Mapper
import java.time.OffsetDateTime

object ChipzWithParentMapper : Mapper<ChipzWithParentDto, ProfileBookmark> {
    override fun mapFrom(from: ChipzWithParentDto): ProfileBookmark {
        // Counters and duration default to 0. The cover falls back to the first asset's screenshot
        // path. A DTO without a user gets a placeholder author with id -1 and empty strings. Tags
        // without a name are dropped. A missing createdAt becomes the time of mapping. Note that
        // commentCount is taken from contentChildCount and replyCount from the DTO's commentCount.
        return ProfileBookmark(
            id = from.id,
            chipzId = from.contentParentId,
            replyPermission = when (from.threadPrivacy?.replyPermissionType) {
                ReplyPermissionType.PUBLIC -> ThreadPrivacyMode.PUBLIC
                ReplyPermissionType.AUTHORS -> ThreadPrivacyMode.AUTHORS
                ReplyPermissionType.PRIVATE_REPEAT -> ThreadPrivacyMode.PRIVATE_REPEAT
                ReplyPermissionType.PRIVATE_THREAD -> ThreadPrivacyMode.PRIVATE_THREAD
                // A missing thread privacy or reply permission type is treated as public.
                null -> ThreadPrivacyMode.PUBLIC
            },
            likeCount = from.likeCount ?: 0,
            commentCount = from.contentChildCount ?: 0,
            description = from.description,
            cover = from.cover ?: from.listAssets?.getOrNull(0)?.screenshotPath,
            viewCount = from.viewCount ?: 0,
            replyCount = from.commentCount ?: 0,
            shareCount = from.shareCount ?: 0,
            duration = from.listAssets?.getOrNull(0)?.duration ?: 0,
            author = from.user?.let { UserShortEntity(it.id, it.nickName.orEmpty(), avatar = it.avatar.orEmpty(), profileBadges = it.profileBadges) } ?: UserShortEntity(-1, "", avatar = ""),
            tags = from.tags?.mapNotNull { tag -> tag.name?.let { TagEntity(id = tag.id, name = it) } }.orEmpty(),
            createdAt = from.createdAt ?: OffsetDateTime.now()
        )
    }
}
