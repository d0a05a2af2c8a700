/*
 * Gson model for one page of profile badges; content is null when the JSON lacks it.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class PageProfileBadge(

    @SerializedName("content")
    val content: List<ProfileBadge>? = null

)
