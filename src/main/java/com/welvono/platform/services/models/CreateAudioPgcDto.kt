/*
 * Describes a request body for creating an audio post, mapped to JSON by Gson with each key
 * matching its property name. Only audioTrackId, assets and themeId must be supplied, while every
 * other field defaults to null so callers can leave it out.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Nullable Boolean flags such as isDraft, isVoteVisible and skipTextValidation keep three states,
 * so null means the value was not set rather than false.
 */
data class CreateAudioPgcDto(
    @SerializedName("audioTrackId")
    val audioTrackId: Long,

    @SerializedName("assets")
    val assets: List<NewAssetDto>,

    @SerializedName("themeId")
    val themeId: Long,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("skipTextValidation")
    val skipTextValidation: Boolean? = null,

    @SerializedName("appliedFunctions")
    val appliedFunctions: List<CreateAppliedFunctionDto>? = null,

    @SerializedName("tags")
    val tags: List<CreateUgcTagModel>? = null,

    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,

    @SerializedName("period")
    val period: PeriodDto? = null,

    @SerializedName("isDraft")
    val isDraft: Boolean? = null,

    @SerializedName("isVoteVisible")
    val isVoteVisible: Boolean? = null,

    @SerializedName("externalPlatformWebLinks")
    val externalPlatformWebLinks: List<CreateExternalPlatformWebLinkDto>? = null,

    @SerializedName("beatText")
    val beatText: UseBeatTextDto? = null
)
