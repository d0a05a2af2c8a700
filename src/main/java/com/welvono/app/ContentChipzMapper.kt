package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ThreadPrivacyInfo
import com.welvono.platform.stdlib.Mapper
import java.time.OffsetDateTime

/**
Mapper Chipz DTO to ThreadsShortEntity
 */
object ContentChipzMapper : Mapper<ContentChipzDto, ThreadsShortEntity> {
    override fun toDomain(from: ContentChipzDto): ThreadsShortEntity {
        return ThreadsShortEntity(
            id = from.id,
            threadPrivacy = when (from.threadPrivacy?.replyPermissionType) {
                // A missing privacy block, a missing type and Unknown all map to PUBLIC.
                ThreadPrivacyInfo.ReplyPermissionType.Everyone, ThreadPrivacyInfo.ReplyPermissionType.Unknown, null -> ThreadPrivacyMode.PUBLIC
                ThreadPrivacyInfo.ReplyPermissionType.Author -> ThreadPrivacyMode.AUTHORS
                ThreadPrivacyInfo.ReplyPermissionType.Repeat -> ThreadPrivacyMode.PRIVATE_REPEAT
                ThreadPrivacyInfo.ReplyPermissionType.Thread -> ThreadPrivacyMode.PRIVATE_THREAD
            },
            likesCount = from.likeCount ?: 0,
            viewsCount = from.viewCount ?: 0,
            rewriteCount = from.contentChildCount ?: 0,
            text = from.description,
            image = from.cover ?: (from.listAssets?.getOrNull(0)?.screenshotPath),
            commentsCount = from.commentCount ?: 0,
            userShort = from.user?.let { u ->
                UserShortEntity(
                    id = u.id,
                    nickname = u.nickName,
                    name = u.name,
                    avatar = u.avatar,
                    description = u.description,
                    isSubscribed = u.isSubscribed,
                    profileBadges = u.profileBadges
                )
            } ?: UserShortEntity(id = -1L, nickname = "", name = ""),
            tags = from.tags?.mapNotNull { t -> t.name?.let { TagEntity(t.id, it) } } ?: listOf(),
            date = from.createdAt ?: OffsetDateTime.now(),
            sortDirection = ""
        )
    }
}
