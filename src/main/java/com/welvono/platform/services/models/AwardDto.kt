/*
 * Gson-mapped award with an id, an image given by id and URL, and a place value.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AwardDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("imageId") val imageId: Long? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("place") val place: Long? = null,
)
