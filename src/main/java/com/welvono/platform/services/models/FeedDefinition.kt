/*
 * Describes a feed by a text id, a title and an image URL, mapped to JSON by the annotated keys,
 * and every field may be null. Equality, hashing and the text form all use the three fields in the
 * same order.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FeedDefinition(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeedDefinition) return false


        other.also {
            if (id != it.id) return false
            if (title != it.title) return false
            if (imageUrl != it.imageUrl) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The id is text, so it hashes by String.hashCode, and a null id adds 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedDefinition(id=$id, title=$title, imageUrl=$imageUrl)"
    }
}
