/*
 * Gson model with a nullable image URL, track name and artist name, each serialized under its
 * snake_case key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UpscaleToStoriesRequestDto(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("track_name")
    val trackName: String? = null,
    @SerializedName("artist_name")
    val artistName: String? = null,
)
