/*
 * Describes one vote option parsed by Gson; every field is nullable, so readers must handle a
 * missing id, counts, media or voted flag.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class VoteOptionDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("animationUrl") val animationUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("numberOfVotes") val numberOfVotes: Int? = null,
    @SerializedName("voted") val voted: Boolean? = null,
)
