package com.welvono.app

/**
 * Both wrap the same initializer; only the Lazy implementation chosen differs.
 */
object LazyFactory {
    fun <T> lazyNone(initializer: ValueSupplier<T>): Lazy<T> = SafeLazy(initializer)

    fun <T> lazyDefault(initializer: ValueSupplier<T>): Lazy<T> = SynchronizedLazy(initializer)
}
