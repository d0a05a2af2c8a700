/*
 * Gson-mapped education entry that points to its place by placeId, with nullable start year and
 * type.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class EducationRequestDto (

    @SerializedName("startYear")
    val startYear: Long? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("placeId")
    val placeId: Long? = null

)
