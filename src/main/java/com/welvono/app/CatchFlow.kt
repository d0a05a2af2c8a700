package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class CatchFlow<T>(private val delegate: FlowCollector<T>, private val exceptionHandler: MutableStateRef<Throwable>): FlowCollector<T> {
    // Records any exception thrown by the delegate before rethrowing it
    override suspend fun emit(value: T) {
        return try {
            delegate.emit(value) // Emit downstream, exception might arise
        } catch (e: Throwable) {
            // Catches every Throwable, including cancellation, so exceptionHandler may end up
            // holding a CancellationException.
            exceptionHandler.value = e
            throw e
        }
    }
}
