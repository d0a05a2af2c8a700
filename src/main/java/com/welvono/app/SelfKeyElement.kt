package com.welvono.app

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

// An element that serves as its own key
internal object SelfKeyElement : Element, Key<SelfKeyElement> {
    override val key get() = this
    /**
     * Folds as a single element, calling operation exactly once.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R) = operation(initial, this)
}
