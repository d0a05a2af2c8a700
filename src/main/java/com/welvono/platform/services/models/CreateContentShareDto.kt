/*
 * Gson-mapped share body whose one field, the target user id, is optional.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateContentShareDto(
    @SerializedName("targetUserId") val targetUserId: Long? = null
)
