package com.welvono.app

/**
 * A row of mention_parameters: where the mention of mentionId is drawn on the video.
 */
data class MentionParameters(
    val mentionId: Long = 0L,
    val centerX: Double? = null,
    val centerY: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    val angle: Double? = null
) {
    @JvmField
    var id: Long = 0L
}
