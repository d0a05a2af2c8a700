package com.welvono.app

/**
 * The part of a notification row that was tapped, as its click event reports it.
 */
enum class ClickInfo {
    NOTIFICATION,
    AVATAR,
    SUBSCRIBE_BUTTON,
}
