package com.welvono.app

import kotlin.coroutines.CoroutineContext

/**
 * Nested keys resolve rootKey to the innermost plain base key, so chained keys share one root.
 */
internal abstract class CoroutineContextKey<B : CoroutineContext.Element, E : B>(
	/**
	 * Key for the base elements of type [B].
	 */
	baseKey: CoroutineContext.Key<B>,
	/**
	 * A safe cast of a generic [CoroutineContext.Element] to the element of type [E].
	 */
	val safeCast: (element: CoroutineContext.Element) -> E?,
) : CoroutineContext.Key<E> {
	/**
	 * Key for the context elements.
	 */
	@Suppress("UNCHECKED_CAST")
	public val rootKey: CoroutineContext.Key<*> =
		if (baseKey is CoroutineContextKey<*, *>) baseKey.rootKey else baseKey as CoroutineContext.Key<*>
}
