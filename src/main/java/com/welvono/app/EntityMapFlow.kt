package com.welvono.app

/**
 * Receives the stored entries of an EntityStore.
 */
fun interface EntityMapFlow {
    fun publish(entities: Map<String, PublishStateData>)
}
