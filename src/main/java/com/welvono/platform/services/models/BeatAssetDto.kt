/*
 * Models one media asset of a beat as read through Gson: file, playlist, share and screenshot
 * paths, size, duration, a CDN id, an asset type and a status. The status comes from the nested
 * AssetStatus enum, and each JSON string maps to its constant through @SerializedName.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-nullable and has no default, so it must be passed whenever this class is built in
 * Kotlin.
 */
data class BeatAssetDto(

    @SerializedName(value = "id") val id: Long,

    @SerializedName(value = "contentId") val contentId: Long? = null,

    @SerializedName(value = "filePath") val filePath: String? = null,

    @SerializedName(value = "playlistPath") val playlistPath: String? = null,

    @SerializedName(value = "sharePath") val sharePath: String? = null,

    @SerializedName(value = "fileSize") val fileSize: Int? = null,

    @SerializedName(value = "duration") val duration: Int? = null,

    @SerializedName(value = "cdnId") val cdnId: Long? = null,

    @SerializedName(value = "screenshotPath") val screenshotPath: String? = null,

    @SerializedName(value = "assetTypeEnum") val assetTypeEnum: AssetType? = null,

    @SerializedName(value = "assetStatus") val assetStatus: AssetStatus? = null
) {

    /**
     * Values: NEW,CDN_PROCESSING,AVAILABLE,ERROR,REPLACE,REPLACED,CDN_UPLOAD_FINISHED
     */

    enum class AssetStatus(val value: String) {
        /**
         * value holds the same text as the JSON name, for code that needs the string form.
         */
        @SerializedName("NEW")
        NEW("NEW"),

        @SerializedName("CDN_PROCESSING")
        CDN_PROCESSING("CDN_PROCESSING"),

        @SerializedName("AVAILABLE")
        AVAILABLE("AVAILABLE"),

        @SerializedName("ERROR")
        ERROR("ERROR"),

        @SerializedName("REPLACE")
        REPLACE("REPLACE"),

        @SerializedName("REPLACED")
        REPLACED("REPLACED"),

        @SerializedName("CDN_UPLOAD_FINISHED")
        CDN_UPLOAD_FINISHED("CDN_UPLOAD_FINISHED"),
    }
}
