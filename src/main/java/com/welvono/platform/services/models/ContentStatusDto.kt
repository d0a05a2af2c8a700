/*
 * Pairs a content item's status with its draft flag; both are nullable and default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ContentStatusDto(

    @SerializedName("contentStatus")
    val contentStatus: ContentStatusType? = null

    , @SerializedName("isDraft")
    val isDraft: Boolean? = null

    )
