/*
 * Builds maps from pairs into LinkedHashMaps presized with mapCapacity, so iteration follows
 * insertion order. On duplicate keys the later pair wins, because each put overwrites. The file
 * suppresses visibility checks to reach the library's internal mapCapacity and singleton mapOf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlin.collections.mapCapacity
import kotlin.collections.mapOf as singletonMap

/**
 * Zero pairs return the shared empty map instead of allocating one.
 */
fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
    if (pairs.isNotEmpty()) pairs.toMap<K, V, LinkedHashMap<K, V>>(LinkedHashMap(mapCapacity(pairs.size)))
    else emptyMap()

@PublishedApi
internal fun <K, V, M : MutableMap<in K, in V>> Array<out Pair<K, V>>.toMap(destination: M): M {
    for ((key, value) in this) {
        destination.put(key, value)
    }
    return destination
}

/**
 * Unlike mapOf, this always returns a new mutable LinkedHashMap, even for zero pairs.
 */
fun <K, V> toLinkedMap(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = pairs.toMap(LinkedHashMap(mapCapacity(pairs.size)))

@PublishedApi
internal fun <K, V> ArrayList<Pair<K, V>>.putAllPairs(m: HashMap<K, V>) {
    for (pair in this) {
        m.put(pair.first, pair.second)
    }
}

@PublishedApi
internal fun <K, V, M : HashMap<K, V>> ArrayList<Pair<K, V>>.toMap(destination: M): M {
    putAllPairs(destination)
    return destination
}

@PublishedApi
internal fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        // A single pair gives a one-entry map from the library mapOf, imported here as
        // singletonMap.
        1 -> singletonMap(get(0))
        else -> toMap<K, V, LinkedHashMap<K, V>>(LinkedHashMap(mapCapacity(size)))
    }
}

@PublishedApi
internal fun <K, V> HashMap<K, V>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> this.toSingletonMap()
        else -> toLinkedMap()
    }
}

@PublishedApi
internal fun <K, V> Map<out K, V>.toLinkedMap(): LinkedHashMap<K, V> = LinkedHashMap(this)
