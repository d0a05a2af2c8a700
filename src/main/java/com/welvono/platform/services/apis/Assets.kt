package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CompleteUploadListDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Uploaded media assets. */
class Assets(client: OkHttpClient) : ApiClient(client) {
    /** Completes a multipart upload with the ETag of each part. */
    suspend fun patchPresignedAssetById(id: Long, completeUploadListDto: CompleteUploadListDto): Unit =
        request("PATCH", "assets/$id/presigned", body = completeUploadListDto)
}
