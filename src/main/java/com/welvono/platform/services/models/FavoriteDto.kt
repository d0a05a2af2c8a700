/*
 * Identifies one favorite by its object type and id, mapped to JSON by the annotated keys, and
 * both may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FavoriteDto(
    @SerializedName("objectType")
    val objectType: FavoriteType? = null,
    @SerializedName("objectId")
    val objectId: Long? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FavoriteDto) return false


        other.also {
            if (objectType != it.objectType) return false
            if (objectId != it.objectId) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null type and a null id both hash as 0, so an empty instance hashes to 0, and any two
        // empty instances are equal.
        var result = objectType?.hashCode() ?: 0
        result = 31 * result + (objectId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FavoriteDto(objectType=$objectType, objectId=$objectId)"
    }
}
