/*
 * Holds one comment or reply as an immutable value, pairing server fields with local flags for
 * sending, failure, reply loading and expansion; each new instance gets a random internalUuid
 * unless one is passed.
 */
package com.welvono.app

data class UserComment(
    val commentId: Long,
    val accountId: Long,
    val accountNickname: String,
    val accountAvatar: String?,
    val message: String,
    val likeCount: Int,
    val isLiked: Boolean,
    val mentions: List<Mention>,
    val replyCount: Int,
    val accountBadges: List<Long>,
    val parentCommentId: Long? = null,
    val parentInternalCommentUUID: java.util.UUID? = null,
    val remainingReplyCount: Int = 0,
    val isSendFailure: Boolean = false,
    val isSending: Boolean = false,
    val showLoadingReplies: Boolean = false,
    val showMore: Boolean = false,
    val showHide: Boolean = false,
    val internalUuid: java.util.UUID = java.util.UUID.randomUUID(),
    val scrollToThis: Boolean = false,
) {
    /**
     * Only parentCommentId decides this, so a reply known only by parentInternalCommentUUID
     * returns false.
     */
    fun hasParentComment() = parentCommentId != null
}
