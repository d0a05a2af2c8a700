/*
 * Maps content DTOs and their related rows into the feed's preview, thread, parent, user and
 * analytics types. Each mapper puts a placeholder in place of any missing part: -1 for ids, an
 * empty string for text and 0 for counts.
 */
package com.welvono.app

// ChipzMappers' mappers that nothing calls, into types that no file declares (ChipzPreview,
// ChipzWithRelations, FeedThread, FeedUser, FeedReaction, UserEntity, ParentPreview, ShortUser,
// FeedItemEvent, FeedSourceType, and a video FeedItem with parent, source and promotion). Moved
// here verbatim; not compiled (out-of-build.txt).

import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ShortParentDto

internal object ChipzMappersUncalledMappers {

        /** Returns the parent's liked state when the item has a parent, else the item's own. */
        @JvmStatic
        fun FeedItem.isEffectivelyLiked(): Boolean {
            // Only a missing parent falls back to the item's own state; a parent that is not liked
            // gives false even when the item itself is liked.
            return parent?.isLiked ?: isLiked
        }

        @JvmStatic
        fun toChipzPreview(from: ContentChipzDto): ChipzPreview {
            // Without a user the preview gets id -1 and an empty nickname, and without assets an
            // empty screenshot path.
            return ChipzPreview(
                from.id,
                from.user?.id ?: -1L,
                from.user?.nickName.orEmpty(),
                from.listAssets?.getOrNull(0)?.screenshotPath.orEmpty(),
                0,
                false,
            )
        }

        @JvmStatic
        fun toFeedThread(from: ChipzWithRelations): FeedThread {
            // A missing user becomes id -1 with empty name fields and not followed.
            val userEntity = from.user ?: UserEntity(-1L, "", "", false)
            val user = FeedUser(
                userEntity.id,
                userEntity.nickName,
                userEntity.isFollowed,
                userEntity.avatar,
                userEntity.profileBadges,
                null,
            )
            val chipz = from.chipz
            // A reaction with no type gets id -1, and one with no count gets 0.
            val reactions = from.reactions.map { relation ->
                FeedReaction(relation.type?.id ?: -1L, relation.reaction.count ?: 0)
            }
            // An explicit cover wins; otherwise the first asset's screenshot is used, and the
            // cover is null when there are no assets.
            val cover = chipz.cover ?: from.assets.getOrNull(0)?.screenshotPath
            return FeedThread(
                chipz.id,
                user,
                chipz.likeCount,
                chipz.commentCount,
                chipz.shareCount,
                reactions,
                chipz.contentChildCount,
                cover,
                chipz.createdAt,
                chipz.duration,
                chipz.description ?: "",
                chipz.isLiked,
                chipz.isPrivate,
            )
        }

        @JvmStatic
        fun toParentPreview(from: ShortParentDto): ParentPreview {
            val user = from.user
            // For example, a parent with null id and no assets maps to id -1, cover null and
            // duration 0.
            return ParentPreview(
                from.id ?: -1L,
                from.likeCount ?: 0,
                from.contentChildCount ?: 0,
                from.description,
                from.cover ?: from.listAssets?.getOrNull(0)?.screenshotPath,
                from.listAssets?.getOrNull(0)?.duration ?: 0,
                if (user != null) {
                    ShortUser(user.id, user.nickName.orEmpty(), user.avatar.orEmpty(), user.profileBadges)
                } else {
                    ShortUser(-1L, "", "")
                },
            )
        }

        @JvmStatic
        fun FeedItem.toFeedItemEvent(feedType: FeedType): FeedItemEvent {
            // The item counts as a root when it has no parent, and the authors flag is true only
            // for an AUTHORS source.
            return FeedItemEvent(
                user.id.toString(),
                user.nickName,
                feedType,
                id.toString(),
                parent == null,
                parent?.id,
                likeCount,
                commentCount,
                viewCount,
                viewUniqueCount,
                shareCount,
                source.type == FeedSourceType.AUTHORS,
                source.type.name,
                isPromo,
                isPrivate,
                isDraft,
                null,
                promotion?.id,
                promotion?.title,
            )
        }

}
