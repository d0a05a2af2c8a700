/*
 * Gson-mapped complaint body keyed by a required content id, with optional description and content
 * type defaulting to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateComplaintDto(
    @SerializedName("contentId") val contentId: Long,
    @SerializedName("description") val description: String? = null,
    @SerializedName("contentType") val contentType: ComplainContentType? = null
)
