/*
 * Holds optional user profile fields for Gson, each mapped to the JSON key in its SerializedName
 * annotation.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Every parameter defaults to null, so CreateUserDto() yields an all-null object. The trailing
 * comma after education adds no parameter.
 */
data class CreateUserDto(
    @SerializedName("nickname")
    val nickname: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("birthday")
    val birthday: OffsetDateTime? = null,

    @SerializedName("socialNetworks")
    val socialNetworks: List<CreateSocialNetworkDto>? = null,

    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,

    @SerializedName("skipTextValidation")
    val skipTextValidation: Boolean? = null,

    @SerializedName("gender")
    val gender: String? = null,

    @SerializedName("education")
    val education: List<EducationRequestDto>? = null,
)
