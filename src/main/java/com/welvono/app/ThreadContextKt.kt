/*
 * Switches the current thread to a coroutine context's ThreadContextElements and back.
 * updateThreadContext returns what restoreThreadContext needs: a marker when there are no
 * elements, the single element's old value, or a snapshot of every element with its old value.
 * Restore must get the same context and that returned state.
 */
package com.welvono.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS: MarkerSymbol = MarkerSymbol("NO_THREAD_ELEMENTS")

@JvmField
val threadContextCounter = ThreadContextCounter

@JvmField
val threadElementFinder = ThreadElementFinder

@JvmField
val threadStateUpdater = ThreadStateUpdater

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadStateSnapshot) {
        // Restore in reverse order of the updates
        for (i in (oldState.elements.size - 1) downTo 0) oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
    } else {
        // Exactly one element was updated. It is found again as the first ThreadContextElement in
        // the context.
        @Suppress("UNCHECKED_CAST")
        val threadContextElement = context.fold(null, threadElementFinder) as ThreadContextElement<Any?>
        threadContextElement.restoreThreadContext(context, oldState)
    }
}

fun countThreadElements(context: CoroutineContext): Any {
    return context.fold(0, threadContextCounter)!!
}

fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // A null count is computed here; passing an earlier countThreadElements result for the same
    // context avoids a second fold.
    val count = countOrElement ?: countThreadElements(context)
    return when {
        count === 0 -> NO_THREAD_ELEMENTS
        // With count 3, the snapshot fold updates all three elements in context order and records
        // each old value.
        count is Int -> context.fold(ThreadStateSnapshot(context, count), threadStateUpdater)
        else -> {
            @Suppress("UNCHECKED_CAST")
            (count as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
