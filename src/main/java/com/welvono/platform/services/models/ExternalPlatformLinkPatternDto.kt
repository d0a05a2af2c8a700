/*
 * Carries one link pattern of an external platform (an id, regex text and display text) to and
 * from JSON under the annotated keys, and any field may be null. Equality, hashing and the text
 * form all use these three fields.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ExternalPlatformLinkPatternDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("regexp")
    val regexp: String? = null,
    @SerializedName("displayedPattern")
    val displayedPattern: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ExternalPlatformLinkPatternDto) return false


        other.also {
            if (id != it.id) return false
            if (regexp != it.regexp) return false
            if (displayedPattern != it.displayedPattern) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so id=1 with both strings null gives 1, then 31, then 961.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (regexp?.hashCode() ?: 0)
        result = 31 * result + (displayedPattern?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExternalPlatformLinkPatternDto(id=$id, regexp=$regexp, displayedPattern=$displayedPattern)"
    }
}
