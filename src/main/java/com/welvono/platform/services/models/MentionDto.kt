/*
 * Describes a mention by nickname, with optional ids, a list of string params and a list of
 * GeometryDto objects.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * nickname is the only property without a default, so code that constructs this must supply it.
 */
data class MentionDto (

    @SerializedName("nickname")
    val nickname: kotlin.String,

    @SerializedName("id")
    val id: kotlin.Long? = null,

    @SerializedName("userId")
    val userId: kotlin.Long? = null,

    @SerializedName("params")
    val params: kotlin.collections.List<kotlin.String>? = null,

    @SerializedName("paramsObject")
    val paramsObject: kotlin.collections.List<GeometryDto>? = null

)
