package com.welvono.app

/**
 * A binding that closes a cycle in the graph: the providers that need it take this holder first,
 * and the component sets [delegate] once the provider it stands for exists. get() before then
 * fails.
 */
class DelegateProvider<T> : Provider<T> {
    var delegate: DependencyProvider<*>? = null

    @Suppress("UNCHECKED_CAST")
    override fun get(): T = checkNotNull(delegate) { "DelegateProvider used before its delegate was set" }.get() as T
}
