/*
 * Gson model with a gender string, a list of EducationRequestDto and a list of interest ids, all
 * nullable and defaulting to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UserOnboardingDto(
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("education")
    val education: List<EducationRequestDto>? = null,
    @SerializedName("interestIds")
    val interestIds: List<Long>? = null
)
