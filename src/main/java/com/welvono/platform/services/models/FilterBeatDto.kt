/*
 * Bundles the fields of a beat filter: id lists for users, similar musicians, persons and genres,
 * a list of tone strings, an AudioBpmDto and a favorite flag. Each is nullable and mapped to JSON
 * by the annotated keys. Equality and hashing use all seven fields in declaration order.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FilterBeatDto(
    @SerializedName("userIds")
    val userIds: List<Long>? = null,
    @SerializedName("similarMusicianIds")
    val similarMusicianIds: List<Long>? = null,
    @SerializedName("personIds")
    val personIds: List<Long>? = null,
    @SerializedName("audioTrackTones")
    val audioTrackTones: List<String>? = null,
    @SerializedName("genreIds")
    val genreIds: List<Long>? = null,
    @SerializedName("audioBpm")
    val audioBpm: AudioBpmDto? = null,
    @SerializedName("isFavorite")
    val isFavorite: Boolean? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FilterBeatDto) return false


        other.also {
            // Lists compare element by element and in order, so userIds [1, 2] and [2, 1] make two
            // filters unequal.
            if (userIds != it.userIds) return false
            if (similarMusicianIds != it.similarMusicianIds) return false
            if (personIds != it.personIds) return false
            if (audioTrackTones != it.audioTrackTones) return false
            if (genreIds != it.genreIds) return false
            if (audioBpm != it.audioBpm) return false
            // The flag has three states (null, true and false), and null does not equal false.
            if (isFavorite != it.isFavorite) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = userIds?.hashCode() ?: 0
        result = 31 * result + (similarMusicianIds?.hashCode() ?: 0)
        result = 31 * result + (personIds?.hashCode() ?: 0)
        result = 31 * result + (audioTrackTones?.hashCode() ?: 0)
        result = 31 * result + (genreIds?.hashCode() ?: 0)
        result = 31 * result + (audioBpm?.hashCode() ?: 0)
        // A Boolean hashes as 1231 for true and 1237 for false, while a null flag adds 0.
        result = 31 * result + (isFavorite?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FilterBeatDto(userIds=$userIds, similarMusicianIds=$similarMusicianIds, personIds=$personIds, audioTrackTones=$audioTrackTones, genreIds=$genreIds, audioBpm=$audioBpm, isFavorite=$isFavorite)"
    }
}
