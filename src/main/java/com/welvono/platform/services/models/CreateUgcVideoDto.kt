/*
 * Describes a request to create user-generated content for Gson, with each property sent under the
 * JSON key named in its SerializedName annotation. Only the asset list is required. Every other
 * field is nullable and defaults to null, so a caller passes just the options that apply by naming
 * them.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals, hashCode and copy cover all nineteen properties. A draft
 * variant can be made with copy(isDraft = true), which leaves the other values unchanged.
 */
data class CreateUgcVideoDto(
    @SerializedName("assets")
    val assets: List<NewAssetDto>,

    @SerializedName("tags")
    val tags: List<CreateUgcTagModel>? = null,

    @SerializedName("contentParentId")
    val contentParentId: Long? = null,

    @SerializedName("isPrivate")
    val isPrivate: Boolean? = null,

    @SerializedName("childSorting")
    val childSorting: ChildSortingType? = null,

    @SerializedName("childSortBy")
    val childSortBy: ChildSortByType? = null,

    @SerializedName("isDraft")
    val isDraft: Boolean? = null,

    @SerializedName("isPrivateGroup")
    val isPrivateGroup: Boolean? = null,

    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,

    @SerializedName("links")
    val links: List<LinkDto>? = null,

    @SerializedName("inlinks")
    val inlinks: List<InlinkDto>? = null,

    @SerializedName("skipTextValidation")
    val skipTextValidation: Boolean? = null,

    @SerializedName("appliedChips")
    val appliedChips: List<CreateAppliedChipDto>? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("themeId")
    val themeId: Long? = null,

    @SerializedName("threadPrivacy")
    val threadPrivacy: ThreadPrivacyDto? = null,

    @SerializedName("period")
    val period: PeriodDto? = null
)
