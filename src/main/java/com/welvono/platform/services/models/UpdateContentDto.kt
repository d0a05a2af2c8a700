/*
 * Bundles an optional title, a description, tag names and library, genre and mood id lists, each
 * under a JSON key equal to its property name.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson's default settings leave null fields out of the JSON.
 */
data class UpdateContentDto (
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("libraryIds")
    val libraryIds: List<Long>? = null,

    @SerializedName("tagNames")
    val tagNames: List<String>? = null,

    @SerializedName("genreIds")
    val genreIds: List<Long>? = null,

    @SerializedName("moodIds")
    val moodIds: List<Long>? = null
)
