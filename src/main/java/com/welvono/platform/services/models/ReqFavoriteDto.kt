/*
 * Names one object by its type and id, and neither field is declared nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ReqFavoriteDto (
    @SerializedName("objectType") val objectType: FavoriteType,
    @SerializedName("objectId") val objectId: Long
)
