/*
 * Files a complaint about a comment with a single POST.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CreateComplaintCommentDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Complaints about comments. */
class ComplaintComments(client: OkHttpClient) : ApiClient(client) {
    /**
     * The DTO is sent as the body; nothing comes back.
     */
    suspend fun createComplaintomment(createComplaintCommentDto: CreateComplaintCommentDto): Unit =
        request("POST", "complaints/comments", body = createComplaintCommentDto)
}
