package com.welvono.app

/**
 * The kinds of reaction a content can get, by their server id.
 */
enum class ReactionType(val id: Long) {
    LIKE(1),
    LAUGH(2),
    SURPRISED(3),
    POOP(4),
}
