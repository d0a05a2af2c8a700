/*
 * Fold step that updates each ThreadContextElement against the snapshot's context. It records the
 * element and the old value it returned at the current index, then advances the index so slots
 * fill in fold order.
 */
package com.welvono.app

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadStateUpdater : Function2<ThreadStateSnapshot, CoroutineContext.Element, ThreadStateSnapshot> {
    override operator fun invoke(state: ThreadStateSnapshot, element: CoroutineContext.Element): ThreadStateSnapshot {
        if (element is ThreadContextElement<*>) {
            val oldValue = element.updateThreadContext(state.context)
            state.values[state.index] = oldValue
            @Suppress("UNCHECKED_CAST")
            state.elements[state.index++] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
