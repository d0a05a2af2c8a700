package com.welvono.app

/**
 * Whether an analytics event is about a thread's origin video or one of its repeats, by the name
 * each analytics context uses.
 */
enum class OriginType(val primaryName: String, val secondaryName: String, val tertiaryName: String) {
    ORIGIN("origin", "origin", "origin"),
    REPEAT("repeat", "repeat", "repeat"),
}
