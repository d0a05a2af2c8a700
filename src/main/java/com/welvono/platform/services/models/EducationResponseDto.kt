/*
 * Gson-mapped education entry that, unlike the request form, embeds the whole EducationPlaceDto in
 * place of a placeId.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class EducationResponseDto (

    @SerializedName("startYear")
    val startYear: Long? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("place")
    val place: EducationPlaceDto? = null

)
