/*
 * Gson-mapped download result for an asset; all three fields default to null when absent from
 * JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UgcDownloadResponse (

    @SerializedName("assetId")
    val assetId: kotlin.Long? = null,

    @SerializedName("url")
    val url: kotlin.String? = null,

    @SerializedName("ready")
    val ready: kotlin.Boolean? = null

)
