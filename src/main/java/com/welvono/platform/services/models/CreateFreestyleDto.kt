package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * DTO для создания фристайла
 */
data class CreateFreestyleDto(
    @SerializedName("audioTrackId")
    val audioTrackId: Long,
    @SerializedName("assets")
    val assets: List<NewAssetDto>,
    @SerializedName("freestyleLyrics")
    val freestyleLyrics: List<String>,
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
    val externalPlatformWebLinks: List<CreateExternalPlatformWebLinkDto>? = null
)
