/*
 * Carries a bookmark request whose single repitId is optional and defaults to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateBookmarkDto(
    @SerializedName("repitId")
    val repitId: Long? = null
)
