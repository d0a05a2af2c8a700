package com.welvono.app

import com.welvono.platform.services.models.CommentDto

/**
 * A comment as the server sends it. The DTO carries no parent, so replies get their parent from
 * the caller.
 */
fun CommentDto.toComment(): UserComment = UserComment(
    commentId = id,
    accountId = user?.id ?: 0,
    accountNickname = user?.nickName.orEmpty(),
    accountAvatar = user?.avatar,
    message = message.orEmpty(),
    likeCount = likeCount ?: 0,
    isLiked = isLiked ?: false,
    mentions = mentions.orEmpty().map { Mention(it.userId ?: 0, it.nickname) },
    replyCount = commentCount ?: 0,
    accountBadges = user?.profileBadges.orEmpty(),
)
