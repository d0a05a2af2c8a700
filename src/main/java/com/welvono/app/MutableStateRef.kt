package com.welvono.app

/**
 * A mutable holder that a lambda or a continuation shares with the code that created it: each side
 * reads and writes the same value. It starts as null.
 */
class MutableStateRef<T> {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    var value: T = null as T

    override fun toString(): String = value.toString()
}
