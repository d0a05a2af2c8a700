/*
 * Acts as a coroutine context that holds no elements. Lookups return null, folding returns the
 * initial value unchanged, adding returns the other context, and removing any key returns this
 * same object.
 */
package com.welvono.app

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyContext : CoroutineContext, Serializable {
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        null

    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        initial

    public override fun plus(context: CoroutineContext): CoroutineContext = context

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    public override fun hashCode(): Int = 0

    public override fun toString(): String = "EmptyCoroutineContext"
}
