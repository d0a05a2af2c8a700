/*
 * Files a complaint about a content item with one POST.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CreateComplaintDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Complaints about content. */
class ComplaintContent(client: OkHttpClient) : ApiClient(client) {
    /**
     * Posts the DTO as the body to complaints/contents; returns Unit.
     */
    suspend fun createComplaint(createComplaintDto: CreateComplaintDto): Unit =
        request("POST", "complaints/contents", body = createComplaintDto)
}
