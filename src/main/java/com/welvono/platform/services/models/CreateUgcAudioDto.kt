/*
 * Describes the request body for creating user audio: a required track id and asset list, plus
 * optional tags, lyrics, beat text, mentions, links and flags, each tied to its JSON key by Gson's
 * SerializedName.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Only audioTrackId and assets are non-null and have no default, so Kotlin callers must always
 * pass them; every other field defaults to null and can be skipped with named arguments.
 */
data class CreateUgcAudioDto (
    @SerializedName("audioTrackId" ) val audioTrackId :Long,
    @SerializedName("assets" ) val assets : List<NewAssetDto>,
    @SerializedName("tags" ) val tags : List<CreateUgcTagModel>? = null,
    @SerializedName("lyrics" ) val lyrics : CreateTextAudioDto? = null,
    @SerializedName("beatText" ) val beatText : UseBeatTextDto? = null,
    @SerializedName("isDraft" ) val isDraft : Boolean? = null,
    @SerializedName("skipTextValidation" ) val skipTextValidation : Boolean? = null,
    @SerializedName("mentions" ) val mentions : List<MentionDto>? = null,
    @SerializedName("description" ) val description : String? = null,
    @SerializedName("title" ) val title : String? = null,
    @SerializedName("appliedFunctions" ) val appliedFunctions : List<CreateAppliedFunctionDto>? = null,
    @SerializedName("period" ) val period : PeriodDto? = null,
    @SerializedName("freestyleLyrics" ) val freestyleLyrics : List<String>? = null,
    @SerializedName("isVoteVisible" ) val isVoteVisible: Boolean? = null,
    @SerializedName("controlStatus" ) val controlStatus: ControlStatusType? = null,
    @SerializedName("externalPlatformWebLinks" ) val externalPlatformWebLinks: List<CreateExternalPlatformWebLinkDto>? = null
)
