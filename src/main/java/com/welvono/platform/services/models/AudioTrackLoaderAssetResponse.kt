/*
 * Identifies the content and asset returned for a loaded track, plus the asset's type; any field
 * may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioTrackLoaderAssetResponse(
    @SerializedName("contentId") val contentId: Long? = null,
    @SerializedName("assetId") val assetId: Long? = null,
    @SerializedName("assetType") val assetType: AssetType? = null
)
