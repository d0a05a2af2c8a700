package com.welvono.app

import android.content.Context

/**
 * The repository module's bindings built from one other binding. id picks what get() builds; each
 * call builds a new object. Only the bindings that the joined screens use are written.
 */
class RepositoryModuleProvider(val module: AppDataModule, val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        11 -> AuthStore(dependency.get() as Context)
        else -> throw IllegalStateException("RepositoryModuleProvider: binding $id is not joined")
    }
}
