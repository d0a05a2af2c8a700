/*
 * Gives the size and optional extension of a new file; fileSize is an Int, so it holds at most
 * 2147483647.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class NewAssetDto (

    @SerializedName("fileSize")
    val fileSize: kotlin.Int,

    @SerializedName("fileExtension")
    val fileExtension: kotlin.String? = null

)
