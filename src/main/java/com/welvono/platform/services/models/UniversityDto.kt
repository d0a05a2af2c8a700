/*
 * Gson-mapped pair in which id is non-nullable but name may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UniversityDto (

    @SerializedName("id")
    val id: kotlin.Long,

    @SerializedName("name")
    val name: kotlin.String? = null
)
