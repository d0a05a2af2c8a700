package com.welvono.app

/**
 * What a dialog shown over a video asks the player to do.
 */
enum class DialogVideoAction {
    PAUSE,
    REPEAT,
}
