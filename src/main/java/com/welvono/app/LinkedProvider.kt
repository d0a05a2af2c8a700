package com.welvono.app

import android.content.Context

/**
 * The graph's bindings chained on one other binding. id picks what get() builds; each call builds
 * a new object. Only the bindings that the joined screens use are written.
 */
class LinkedProvider(val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        10 -> TopicalLocalDataSourceImpl(dependency.get() as Context)
        13 -> TopicalNewNotificationInteractor(dependency.get() as TopicalNewNotificationRepository)
        else -> throw IllegalStateException("LinkedProvider: binding $id is not joined")
    }
}
