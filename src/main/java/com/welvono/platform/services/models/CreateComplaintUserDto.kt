/*
 * Gson-mapped complaint against a user by required id, with optional description.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateComplaintUserDto(
    @SerializedName("onUserId") val onUserId: Long,
    @SerializedName("description") val description: String? = null
)
