/*
 * Gson-mapped screen section holding an id, a title, a description, a widget type kept as a plain
 * string, a string map of attributes, optional lists of content and one release.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a section can carry any mix of these parts.
 */
data class BeatSectionDto(
    @field:SerializedName("id") val id: Long? = null,

    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("description") val description: String? = null,

    @field:SerializedName("widgetsType") val widgetsType: String? = null,

    @field:SerializedName("attributes") val attributes: Map<String, String>? = null,
    @field:SerializedName("audioTracks") val audioTracks: List<AudioTrackDto>? = null,
    @field:SerializedName("artists") val artists: List<BeatArtistDto>? = null,
    @field:SerializedName("release") val release: BeatReleaseDto? = null,
    @field:SerializedName("compilations") val compilations: List<BeatCompilationDto>? = null,
    @field:SerializedName("banners") val banners: List<BannerShortDto>? = null,
    @field:SerializedName("buttons") val buttons: List<BeatButtonDto>? = null,
)
