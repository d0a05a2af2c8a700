package com.welvono.app

/**
 * What a paged list asks of its screen: the page before the first item and the page after the
 * last one.
 */
interface ReactionCallbacks {
    val onLoadPrevious: () -> Unit
    val onLoadNext: () -> Unit
}
