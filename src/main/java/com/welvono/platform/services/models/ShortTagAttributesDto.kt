/*
 * Pairs an optional short tag with an optional benefit for JSON mapping.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ShortTagAttributesDto (
    @SerializedName("tag")
    val tag: ShortTagDto? = null,

    @SerializedName("benefit")
    val benefit: BenefitDto? = null
)
