/*
 * Files a complaint about a user with one POST.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CreateComplaintUserDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Complaints about users. */
class ComplaintUsers(client: OkHttpClient) : ApiClient(client) {
    /**
     * The DTO is the body of the POST to complaints/users; there is no result.
     */
    suspend fun createComplaintUser(createComplaintUserDto: CreateComplaintUserDto): Unit =
        request("POST", "complaints/users", body = createComplaintUserDto)
}
