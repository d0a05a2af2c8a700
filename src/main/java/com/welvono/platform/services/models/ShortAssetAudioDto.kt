/*
 * Describes a short audio asset by its file, playlist and share paths plus integer file size and
 * duration, all read from JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ShortAssetAudioDto (

    @SerializedName("filePath")
    val filePath: String? = null,

    @SerializedName("playlistPath")
    val playlistPath: String? = null,

    @SerializedName("sharePath")
    val sharePath: String? = null,

    @SerializedName("fileSize")
    val fileSize: Int? = null,

    @SerializedName("duration")
    val duration: Int? = null

)
