/*
 * Converts a ContentChipzDto into a ThreadsShortEntity in one pass. Each missing count, user, tag
 * list or date is replaced with a fixed default, so those fields are never null in the result. The
 * object holds no state, so mapFrom can be called for each DTO independently.
 */
package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ThreadPrivacyInfo
import com.welvono.platform.stdlib.Mapper
import java.time.OffsetDateTime

/**
Mapper Chipz DTO to ThreadsShortEntity
 */
object ContentChipzMapper : Mapper<ContentChipzDto, ThreadsShortEntity> {
    override fun mapFrom(from: ContentChipzDto): ThreadsShortEntity {
        // Cover falls back to the first asset's screenshot and stays null when there is no cover
        // and the asset list is absent or empty. A missing user becomes a placeholder with id -1
        // and an empty nickname and name. Tags without a name are dropped, and a missing createdAt
        // takes the time of mapping.
        return ThreadsShortEntity(
            id = from.id,
            privacyMode = when (from.threadPrivacy?.replyPermissionType) {
                // A missing privacy block or type maps to PUBLIC.
                ThreadPrivacyInfo.ReplyPermissionType.PUBLIC, null -> ThreadPrivacyMode.PUBLIC
                // Each remaining reply permission type maps to the ThreadPrivacyMode with the same
                // name.
                ThreadPrivacyInfo.ReplyPermissionType.AUTHORS -> ThreadPrivacyMode.AUTHORS
                ThreadPrivacyInfo.ReplyPermissionType.PRIVATE_REPEAT -> ThreadPrivacyMode.PRIVATE_REPEAT
                ThreadPrivacyInfo.ReplyPermissionType.PRIVATE_THREAD -> ThreadPrivacyMode.PRIVATE_THREAD
            },
            likes = from.likeCount ?: 0,
            viewsCount = from.viewCount ?: 0,
            countRepeats = from.contentChildCount ?: 0,
            description = from.description,
            cover = from.cover ?: (from.listAssets?.getOrNull(0)?.screenshotPath),
            commentsCount = from.commentCount ?: 0,
            user = from.user?.let { u ->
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
            searchQuery = ""
        )
    }
}
