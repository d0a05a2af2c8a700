/*
 * A Lazy whose value is computed on the first read, with no locking; the initializer is dropped
 * after use, and toString does not trigger the computation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import java.io.Serializable

class SafeLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() = if (_value !== UNINITIALIZED_VALUE) _value as T else {
            // If the initializer throws, _value stays unset and the initializer is kept, so a
            // later read tries again.
            _value = initializer!!()
            initializer = null
            _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (_value === UNINITIALIZED_VALUE) "Lazy value not initialized yet." else value.toString()
}
