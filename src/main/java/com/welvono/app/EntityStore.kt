package com.welvono.app

/**
 * Keeps the publish states of the open sessions, keyed by session uuid.
 */
interface EntityStore {
    fun remove(uuid: String)

    fun get(uuid: String): PublishState

    fun emitTo(flow: EntityMapFlow)

    fun put(uuid: String, state: PublishState)
}
