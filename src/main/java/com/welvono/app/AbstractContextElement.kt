package com.welvono.app

import kotlin.coroutines.CoroutineContext

/**
 * An abstract base implementation for [CoroutineContext.Element] that is associated
 * with a specific [CoroutineContext.Key].
 *
 * This class centralizes the logic for context combinator operations such as [fold], [get],
 * [plus], and [minusKey].
 *
 * @param key The [CoroutineContext.Key] that uniquely identifies this element in the context.
 */
abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) :
    CoroutineContext.Element {
    /**
     * A lone element folds as itself, so the operation runs exactly once, with this element.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    /**
     * get, minusKey and plus use the CoroutineContext.Element defaults, which match on key.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
}
