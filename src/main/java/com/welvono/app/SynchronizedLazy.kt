/*
 * A thread-safe lazy value built on double-checked locking. The initializer runs once on success,
 * and later reads return the stored value without taking the lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import java.io.Serializable
import kotlin.UNINITIALIZED_VALUE

internal class SynchronizedLazy<out T>(
    initializer: Function0<out T>,
) : Lazy<T>,
    Serializable {
    /**
     * Cleared after success so that whatever the initializer captures can be garbage-collected.
     */
    private var initializer: Function0<out T>? = initializer
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            // Fast path: the volatile read sees an already published value without locking.
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock, because another thread may have initialized the
                // value between the first check and acquiring the lock.
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // If the initializer throws, nothing is stored, and the next read tries again.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
