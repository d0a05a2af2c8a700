/*
 * Both methods end by throwing NullPointerException; collect first builds a ContextCollector from
 * the current coroutine context and calls releaseIntercepted on it in finally.
 */
package com.welvono.app

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class SafeCollector<T> : FlowCollector<T> {

    suspend fun collect() {
        val collector = ContextCollector<T>(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            collector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) = throw NullPointerException()
}
