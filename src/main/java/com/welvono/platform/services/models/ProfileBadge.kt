/*
 * Describes a badge by id, description, cdnUrl and created and updated times; keys missing from
 * the JSON leave their fields null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class ProfileBadge(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cdnUrl") val cdnUrl: String? = null,
    @SerializedName("createdAt") val createdAt: OffsetDateTime? = null,
    @SerializedName("updatedAt") val updatedAt: OffsetDateTime? = null,
)
