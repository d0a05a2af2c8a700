package com.welvono.app

/** Produces a value in place of data that failed with [ChipzException] (ProducedValue). */
interface ValueProvider<T> {
    fun produce(ex: ChipzException): T
}
