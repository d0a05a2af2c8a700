/*
 * Holds an immutable display model for one comment: the comment's own data copied from a
 * UserComment, plus view-state flags that the caller works out. These flags cover whether replies
 * can be expanded or collapsed, whether the viewer owns the comment or may delete or complain
 * about it, and whether it is still sending or failed to send. Because it is a data class,
 * equality and copy() cover every field, so any changed flag produces a distinct instance.
 */
package com.welvono.app

import java.util.UUID

data class CommentUi(
    val id: Long,
    val internalId: UUID,
    val accountId: Long,
    val accountNickname: String,
    val accountAvatar: String?,
    val message: String,
    val likeCount: Int,
    val isLiked: Boolean,
    val mentions: List<Mention>,
    val replyCount: Int,
    val remainingReplyCount: Int,
    val parentCommentId: Long?,
    val parentInternalCommentUUID: UUID?,
    val canShowMore: Boolean,
    val canShowHide: Boolean,
    val isOwn: Boolean,
    val canDelete: Boolean,
    val canComplain: Boolean,
    val showLoadingReplies: Boolean,
    val accountBadges: List<Long>,
    val isSending: Boolean,
    val isSendError: Boolean,
    val scrollToThis: Boolean
) {
    /**
     * Takes ids, author, text, counts, mentions, parent ids, badges and scrollToThis from comment,
     * and every view-state value from the arguments; replyCount comes from the comment, while
     * remainingReplyCount is supplied separately by the caller.
     */
    constructor(
        comment: UserComment,
        canShowMore: Boolean,
        canShowHide: Boolean,
        remainingReplyCount: Int,
        isOwn: Boolean,
        canDelete: Boolean,
        canComplain: Boolean,
        showLoadingReplies: Boolean,
        isSending: Boolean,
        isSendError: Boolean
    ) : this(
        id = comment.commentId,
        internalId = comment.internalUuid,
        accountId = comment.accountId,
        accountNickname = comment.accountNickname,
        accountAvatar = comment.accountAvatar,
        message = comment.message,
        likeCount = comment.likeCount,
        isLiked = comment.isLiked,
        mentions = comment.mentions,
        replyCount = comment.replyCount,
        remainingReplyCount = remainingReplyCount,
        parentCommentId = comment.parentCommentId,
        parentInternalCommentUUID = comment.parentInternalCommentUUID,
        canShowMore = canShowMore,
        canShowHide = canShowHide,
        isOwn = isOwn,
        canDelete = canDelete,
        canComplain = canComplain,
        showLoadingReplies = showLoadingReplies,
        accountBadges = comment.accountBadges,
        isSending = isSending,
        isSendError = isSendError,
        scrollToThis = comment.scrollToThis
    )
}
