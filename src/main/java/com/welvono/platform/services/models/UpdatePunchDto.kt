/*
 * Holds optional tags, a description, mentions, applied functions and a title, each mapped by Gson
 * to a same-named JSON key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so unset fields drop out of default Gson output.
 */
data class UpdatePunchDto (
    @SerializedName("tags")
    val tags: List<CreateUgcTagModel>? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,

    @SerializedName("appliedFunctions")
    val appliedFunctions: List<CreateAppliedFunctionDto>? = null,

    @SerializedName("title")
    val title: String? = null,
)
