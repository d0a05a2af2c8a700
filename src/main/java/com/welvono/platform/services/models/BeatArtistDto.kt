/*
 * Describes an artist attached to a beat: a nested user, counts of records and views, and an
 * overlay URL, all nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatArtistDto(

    @SerializedName(value = "user") val user: UserShortDto? = null,

    @SerializedName(value = "records") val records: Int? = null,

    @SerializedName(value = "viewed") val viewed: Long? = null,

    @SerializedName(value = "overlayUrl") val overlayUrl: String? = null
)
