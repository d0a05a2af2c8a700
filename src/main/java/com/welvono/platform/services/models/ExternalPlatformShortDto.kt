/*
 * Describes an external platform in short form (id, name, edit icon and its link patterns), mapped
 * to JSON by the annotated keys, and every field may be null. Equality and hashing cover all four
 * fields, so two instances match only when their pattern lists also match element by element.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ExternalPlatformShortDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("editIcon")
    val editIcon: String? = null,
    @SerializedName("linkPatterns")
    val linkPatterns: List<ExternalPlatformLinkPatternDto>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ExternalPlatformShortDto) return false


        other.also {
            if (id != it.id) return false
            if (name != it.name) return false
            if (editIcon != it.editIcon) return false
            // List equality compares the patterns pairwise and in order, using the pattern's own
            // equals.
            if (linkPatterns != it.linkPatterns) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (editIcon?.hashCode() ?: 0)
        result = 31 * result + (linkPatterns?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExternalPlatformShortDto(id=$id, name=$name, editIcon=$editIcon, linkPatterns=$linkPatterns)"
    }
}
