package com.welvono.app

/**
 * A like change: the reaction typeId was set (liked) or removed on contentId.
 */
data class PageRange(
    val typeId: Long,
    val contentId: Long,
    val liked: Boolean,
)
