package com.welvono.app

/**
 * Hands out an instance of [T]: the provider type that the component graph and its factories pass
 * around. Whether get() builds a new instance or returns a kept one is up to the implementation.
 */
interface DependencyProvider<T> {
    fun get(): T
}

