/*
 * Gson-mapped response with a content id, a title and a nested asset list; every field may be
 * absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioTrackLoaderResponse(
    @SerializedName("contentId") val contentId: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("assets") val assets: List<AudioTrackLoaderAssetResponse>? = null
)
