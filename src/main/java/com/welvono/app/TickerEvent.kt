package com.welvono.app

/** What the editor's rendering ticker tells its listener: each step of its playback. */
enum class TickerEvent {
    INIT,
    START,
    PAUSE,
    RESUME,
    STOP,
    RELEASE,
}
