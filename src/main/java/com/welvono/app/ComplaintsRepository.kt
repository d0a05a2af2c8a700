/*
 * Sends content, comment and user complaints through three API services. Each request goes through
 * send, which turns a failed request into false instead of an exception. Cancellation is rethrown,
 * so a cancelled coroutine still stops.
 */
package com.welvono.app

import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ComplaintContent
import com.welvono.platform.services.apis.ComplaintUsers
import com.welvono.platform.services.models.ComplainContentType
import com.welvono.platform.services.models.CreateComplaintCommentDto
import com.welvono.platform.services.models.CreateComplaintDto
import com.welvono.platform.services.models.CreateComplaintUserDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends complaints to the server. A failed request answers false (the caller shows "not sent").
 */
class ComplaintsRepository(
    private val complaintContent: ComplaintContent,
    private val complaintUsers: ComplaintUsers,
    private val complaintComments: ComplaintComments,
) : ReportUseCase {

    override suspend fun reportContent(complaint: ComplaintType.ContentComplaint): Boolean = send {
        // The content complaint is sent with the CONTENT type alongside its id and description.
        complaintContent.createComplaint(
            CreateComplaintDto(complaint.contentId, complaint.description, ComplainContentType.CONTENT)
        )
    }

    override suspend fun reportComment(complaint: ComplaintType.CommentComplaint): Boolean = send {
        complaintComments.createComplaintomment(CreateComplaintCommentDto(complaint.commentId, complaint.description))
    }

    override suspend fun reportUser(complaint: ComplaintType.UserComplaint): Boolean = send {
        complaintUsers.createComplaintUser(CreateComplaintUserDto(complaint.userId, complaint.description))
    }

    /**
     * Cancellation must be caught before Exception, because CancellationException is itself an
     * Exception. Answering false for it would report a failure and carry on in a coroutine that
     * was cancelled.
     */
    private suspend fun send(request: suspend () -> Unit): Boolean = try {
        request()
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception, such as a network or server error, is logged and answered false.
        // Throwables that are not Exceptions still propagate.
        Logger.e(e)
        false
    }
}
