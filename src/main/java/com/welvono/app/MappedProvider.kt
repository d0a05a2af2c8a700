package com.welvono.app

/**
 * The graph's bindings that wrap one other binding in the use case that the screens call. id
 * picks what get() builds; each call builds a new object. Only the bindings that the joined
 * screens use are written.
 */
class MappedProvider(val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        23 -> FeedCacheInteractor(dependency.get() as ContentRepository)
        else -> throw IllegalStateException("MappedProvider: binding $id is not joined")
    }
}
