package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

// Runs the action on each value before passing the value on downstream.
class OnEachFlow(val action: suspend (Any?) -> Unit, val source: Flow<Any?>) : Flow<Any?>  {
    /**
     * The action finishes before downstream sees the value; if it throws, that value is never
     * emitted.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(Collector<Any?>(collector, action))
    }

    class Collector<T>(val delegate: FlowCollector<Any?>, val action: suspend (Any?) -> Unit) : FlowCollector<Any?>  {
        override suspend fun emit(item: Any?): Unit {
            action(item)
            delegate.emit(item)
        }
    }
}
