package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/** One interest the user can pick during onboarding. */
data class InterestDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("imageUrl") val imageUrl: String? = null,
)
