/*
 * Maps a creation response's contentId, which is null when the key is absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreatedPostDto(
    @SerializedName("contentId")
    val contentId: Long? = null
)
