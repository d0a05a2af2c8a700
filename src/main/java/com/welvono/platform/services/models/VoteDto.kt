/*
 * Describes a vote for Gson: its options, vote limit, hidden counter, type and cancel flag, each
 * nullable, so absent JSON fields leave null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class VoteDto(
    @SerializedName("options") val options: List<VoteOptionDto>? = null,
    @SerializedName("maxVotesCount") val maxVotesCount: Int? = null,
    @SerializedName("feedVotesHiddenCounter") val feedVotesHiddenCounter: Int? = null,
    @SerializedName("voteType") val voteType: String? = null,
    @SerializedName("cancelable") val cancelable: Boolean? = null,
)
