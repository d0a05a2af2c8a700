/*
 * Calls transform with the stored previous value and the new value, then stores the new one.
 */
package com.welvono.app

class OnEachWithOldCollector<T>(private val transform: suspend (T?, T) -> Unit, private val state: MutableStateRef<T?>) : suspend (T) -> Unit {
    override suspend fun invoke(value: T) {
        transform(state.value, value)
        state.value = value
    }
}
