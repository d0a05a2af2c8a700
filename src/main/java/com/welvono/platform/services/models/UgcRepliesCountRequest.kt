/*
 * Gson request body holding a list of Long ids; the list itself may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UgcRepliesCountRequest (

    @SerializedName("ids")
    val ids: kotlin.collections.List<kotlin.Long>? = null
)
