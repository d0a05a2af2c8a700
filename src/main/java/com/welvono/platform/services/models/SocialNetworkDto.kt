/*
 * Maps a social network entry; id, type and name are optional plain strings.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class SocialNetworkDto (
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("name")
    val name: String? = null
)
