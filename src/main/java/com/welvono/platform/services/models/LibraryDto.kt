/*
 * Gson model linking a library id to its content library type and application type; every field
 * may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class LibraryDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("contentLibraryEnum") val contentLibraryEnum: ContentLibraryType? = null,
    @SerializedName("applicationType") val applicationType: ApplicationType? = null
)
