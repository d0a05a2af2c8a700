/*
 * Drops values while the predicate holds, then forwards every later value unchecked; the shared
 * BooleanRef marks when dropping ends.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.BooleanRef

internal class DropWhileFlowCollector<T>(
    private val dropState: BooleanRef,
    private val downstream: FlowCollector<T>,
    private val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (dropState.element) {
            downstream.emit(value)
        } else {
            if (!predicate(value)) {
                // Set before emitting so that later values skip the predicate.
                dropState.element = true
                downstream.emit(value)
            }
        }
    }
}
