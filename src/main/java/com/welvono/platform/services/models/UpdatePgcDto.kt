/*
 * Holds optional tags, a description, mentions and external platform web links, each mapped by
 * Gson to a same-named JSON key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Arguments left out stay null, which default Gson output omits.
 */
data class UpdatePgcDto (
    @SerializedName("tags")
    val tags: List<CreateUgcTagModel>? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,

    @SerializedName("externalPlatformWebLinks")
    val externalPlatformWebLinks: List<CreateExternalPlatformWebLinkDto>? = null
)
