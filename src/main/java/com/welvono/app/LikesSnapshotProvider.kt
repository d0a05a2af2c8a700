/*
 * Supplies a new LikesSnapshotHolder, wrapping a repository fetched from the injected provider, on
 * every get call.
 */
package com.welvono.app

class LikesSnapshotProvider(
    private val repositoryProvider: DependencyProvider<LikesSnapshotRepository>
) : DependencyProvider<Any> {
    override fun get(): Any {
        val repository = repositoryProvider.get()
        return LikesSnapshotHolder(repository)
    }
}
