/*
 * Gson-mapped education place with a non-null Long id and nullable name.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class EducationPlaceDto (

    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String? = null

)
