package com.welvono.app

/**
 * Sends a complaint about a content, a comment or a user; each answers whether it was sent.
 */
interface ReportUseCase {
    suspend fun reportContent(complaint: ComplaintType.ContentComplaint): Boolean

    suspend fun reportComment(complaint: ComplaintType.CommentComplaint): Boolean

    suspend fun reportUser(complaint: ComplaintType.UserComplaint): Boolean
}
