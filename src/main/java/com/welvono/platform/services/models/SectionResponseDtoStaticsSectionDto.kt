/*
 * Pairs one StaticsSectionDto with a totalItems count, both read from JSON by Gson and both
 * nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class SectionResponseDtoStaticsSectionDto (

    @SerializedName("content")
    val content: StaticsSectionDto? = null,

    @SerializedName("totalItems")
    val totalItems: Long? = null

)
