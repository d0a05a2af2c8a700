package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Object containing granted users by author.
 */

data class ContentPermissionsDto (

    @SerializedName("author")
    val author: UserShortDto? = null,

    @SerializedName("grantedUsers")
    val grantedUsers: kotlin.collections.List<UserShortDto>? = null,

    @SerializedName("grantedUsersReply")
    val grantedUsersReply: kotlin.collections.List<UserShortDto>? = null,

    @SerializedName("grantedUsersView")
    val grantedUsersView: kotlin.collections.List<UserShortDto>? = null

)
