/*
 * Fold step that counts the ThreadContextElements in a context, starting from 0.
 */
package com.welvono.app

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override operator fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // A non-Int accumulator is the single element already found, so it counts as 1: the
            // first element yields the element itself, the second yields 2, the third 3.
            val oldState = countOrElement as? Int ?: 1
            return if (oldState == 0) element else oldState + 1
        }
        return countOrElement
    }
}
