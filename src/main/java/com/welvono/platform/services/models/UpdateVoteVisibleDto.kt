/*
 * Pairs a content id with a vote visibility flag, both non-null and required at construction.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UpdateVoteVisibleDto (
    @SerializedName("contentId")
    val contentId: Long,

    @SerializedName("isVoteVisible")
    val isVoteVisible: Boolean
)
