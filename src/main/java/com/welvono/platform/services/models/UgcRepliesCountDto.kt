/*
 * Gson-mapped counters for one id; each field defaults to null when missing, so total and totalNew
 * need null checks before any arithmetic.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UgcRepliesCountDto (

    @SerializedName("id")
    val id: kotlin.Long? = null,

    @SerializedName("total")
    val total: kotlin.Long? = null,

    @SerializedName("totalNew")
    val totalNew: kotlin.Long? = null,

    @SerializedName("firstNewChildId")
    val firstNewChildId: kotlin.Long? = null,

    @SerializedName("softSubscribed")
    val softSubscribed: kotlin.Boolean? = null
)
