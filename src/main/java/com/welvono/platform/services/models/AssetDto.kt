/*
 * Models one media asset for Gson: id is the only required field, and the rest, from paths and
 * sizes to type and processing status, are nullable with null defaults.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AssetDto(

    @SerializedName("id") val id: Long,
    @SerializedName("contentId") val contentId: Long? = null,
    @SerializedName("filePath") val filePath: String? = null,
    @SerializedName("playlistPath") val playlistPath: String? = null,
    @SerializedName("sharePath") val sharePath: String? = null,
    @SerializedName("fileSize") val fileSize: Int? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("cdnId") val cdnId: Long? = null,
    @SerializedName("screenshotPath") val screenshotPath: String? = null,
    @SerializedName("assetTypeEnum") val assetTypeEnum: AssetType? = null,
    @SerializedName("assetStatus") val assetStatus: AssetStatus? = null

) {

    /**
     * Lists the processing states an asset can report; each constant's JSON name and value string
     * equal its name, and unlike AssetType it has no toString override or decode helper, so
     * toString also returns the name.
     */
    enum class AssetStatus(val value: String) {
        @SerializedName("NEW") NEW("NEW"),
        @SerializedName("CDN_PROCESSING") CDN_PROCESSING("CDN_PROCESSING"),
        @SerializedName("AVAILABLE") AVAILABLE("AVAILABLE"),
        @SerializedName("ERROR") ERROR("ERROR"),
        @SerializedName("REPLACE") REPLACE("REPLACE"),
        @SerializedName("REPLACED") REPLACED("REPLACED"),
        @SerializedName("CDN_UPLOAD_FINISHED") CDN_UPLOAD_FINISHED("CDN_UPLOAD_FINISHED");
    }

}
