/*
 * Sealed set of complaint kinds: an empty one, or one aimed at a comment, content item or user.
 */
package com.welvono.app

sealed class ComplaintType {
    object EmptyComplaint: ComplaintType()
    /**
     * Content and user complaints default the description to empty; this kind requires one.
     */
    data class CommentComplaint(val commentId: Long, val description: String) : ComplaintType()
    data class ContentComplaint(val contentId: Long, val description: String = "") : ComplaintType()
    data class UserComplaint(val userId: Long, val description: String = "") : ComplaintType()
}
