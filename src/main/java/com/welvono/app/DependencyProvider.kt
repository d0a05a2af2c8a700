package com.welvono.app

/**
 * Hands out an instance of [T]: the provider type that the component graph and its factories pass
 * around. Whether get() builds a new instance or returns a kept one is up to the implementation.
 */
interface DependencyProvider<T> {
    fun get(): T
}

/**
 * get() in the form the switching providers call it, `dependency.get<T>()`: the instance, as the
 * type the caller names.
 */
@Suppress("UNCHECKED_CAST")
fun <T> DependencyProvider<*>.get(): T = get() as T
