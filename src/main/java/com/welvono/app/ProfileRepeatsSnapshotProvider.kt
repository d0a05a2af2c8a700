/*
 * Lazily builds one PagingCommandProcessor over a ProfileRepeatsLoader and returns that same
 * instance on every later lookup.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

class ProfileRepeatsSnapshotProvider(
    private val contentApi: Content,
    private val profileRepeatsSnapshotRepository: ProfileRepeatsSnapshotRepository
) :
    IdLookup {

    override fun findById(id: Long?): PagingCommandProcessor<*> {
        // Only the id from the first call reaches the loader; later calls get the cached processor
        // whatever id they pass.
        if (cache == null) {
            val repository = ProfileRepeatsLoader(id, contentApi, profileRepeatsSnapshotRepository)

            cache = PagingCommandProcessor(repository)
        }
        return cache!!
    }

    private var cache: PagingCommandProcessor<*>? = null
}
