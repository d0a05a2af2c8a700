/*
 * Immutable value holding a title, assets, an audio track id, and an optional challenge id and
 * lyrics.
 */
package com.welvono.app

data class CreateUgcAudio(
    val title: String, val assets: List<NewAsset>, val audioTrackId: Long, val challengeId: Int? = null,
    val lyrics: String? = null
)
