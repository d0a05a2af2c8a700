package com.welvono.applications

/**
 * What a media session was recording when it stopped.
 */
enum class SessionKind {
    Unknown,
}
