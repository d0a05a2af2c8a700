/*
 * Holds upload targets (plain and presigned multipart), an upload token and the content, asset,
 * loader and CDN identifiers.
 */
package com.welvono.app

import com.welvono.platform.services.models.MultipartUploadDto

data class UploadResponse(
    val uploadUrls: List<String>,
    val uploadToken: String,
    val contentId: Long,
    val assetId: Long,
    val loaderId: String,
    val cdnClientId: String,
    val cdnId: String,
    val presignedUrls: List<MultipartUploadDto>
)
