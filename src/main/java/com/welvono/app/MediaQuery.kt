package com.welvono.app

/**
 * How a track takes part in the scene: the assembled main video, one of two videos side by side,
 * a sticker, or a single video. The drawing code picks the frame fit by the ordinal.
 */
enum class MediaQuery {
    ASSEMBLY,
    FLIP_LEFT,
    FLIP_RIGHT,
    STICKER,
    SINGLE,
}
