/*
 * Gson model carrying upload urls and an upload token, ids for content, asset, loader and CDN, and
 * presigned multipart upload entries; every field is nullable with a null default.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class LoaderResponseModel(
    @SerializedName("uploadUrls") val uploadUrls: List<String>? = null,
    @SerializedName("uploadToken") val uploadToken: String? = null,
    @SerializedName("contentId") val contentId: Long? = null,
    @SerializedName("assetId") val assetId: Long? = null,
    @SerializedName("loaderId") val loaderId: String? = null,
    @SerializedName("cdnClientId") val cdnClientId: String? = null,
    @SerializedName("cdnId") val cdnId: String? = null,
    @SerializedName("presignedUrls") val presignedUrls: List<MultipartUploadDto>? = null
)
