/*
 * Builds Lazy values either without locking (NONE) or in the default synchronized mode.
 */
package com.welvono.app

object LazyFactory {
    fun <T> lazyNone(initializer: Function0<T>): Lazy<T> = lazy(kotlin.LazyThreadSafetyMode.NONE, initializer)

    fun <T> lazyDefault(initializer: Function0<T>): Lazy<T> = lazy(initializer)
}
