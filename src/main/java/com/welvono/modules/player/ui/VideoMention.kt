/*
 * Holds a mentioned user's nickname and id, with one placement per spot on the video.
 */
package com.welvono.modules.player.ui

data class VideoMention(
    val nickname: String,
    val userId: Long,
    val parameters: List<Parameters>
) {
    data class Parameters(
        val centerX: Double?,
        val centerY: Double?,
        val width: Double?,
        val height: Double?,
        val angle: Double?
    )
}
