package com.welvono.app

import com.welvono.platform.services.models.ChipzWithParentDto
import com.welvono.platform.services.models.ContentChipzDto

/**
 * Maps the threads of a feed (content with its parent) to content.
 */
object ChipzMapper {

    /**
     * Fields copy across by name. contentParentId is the parent's id, null when there is no
     * parent, and isViewed and isForcedAdult are always false.
     */
    fun toContentChipzDto(from: ChipzWithParentDto): ContentChipzDto {
        return ContentChipzDto(
            id = from.id,

            contentType = from.contentType,

            title = from.title,

            description = from.description,

            viewCount = from.viewCount,

            viewUniqueCount = from.viewUniqueCount,

            likeCount = from.likeCount,

            reactions = from.reactions,

            commentCount = from.commentCount,

            shareCount = from.shareCount,

            tags = from.tags,

            listAssets = from.listAssets,

            createdAt = from.createdAt,

            childLinkedAt = from.childLinkedAt,

            user = from.user,

            isDraft = from.isDraft,

            isLiked = from.isLiked,

            isPromo = from.isPromo,

            isViewed = false,

            contentParentId = from.parent?.id,

            contentChildCount = from.contentChildCount,

            childs = from.childs,

            isPrivate = from.isPrivate,

            expiredAt = from.expiredAt,

            mentions = from.mentions,

            isForcedAdult = false,

            likeUsers = from.likeUsers,

            threadPrivacy = from.threadPrivacy,

            isBookmarked = from.isBookmarked,

            childIndex = from.childIndex,

            themes = from.themes,

            cover = from.cover,
        )
    }
}
