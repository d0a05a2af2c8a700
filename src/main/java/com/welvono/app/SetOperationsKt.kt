/*
 * Two set helpers that keep the receiver's iteration order. withoutFirst copies the set but drops
 * the first element equal to the given one. minus removes every element found in another set. The
 * file-level suppression lets the code call the library's internal mapCapacity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

/**
 * Returns a set containing all elements of the original set except the given [element].
 */
public fun <T> Set<T>.withoutFirst(element: T): LinkedHashSet<T> {
    // The capacity comes from mapCapacity for the receiver's size, so the copy needs no rehashing.
    val result = LinkedHashSet<T>(mapCapacity(this.size))
    var removed : Boolean = false
    for (item in this) {
        // Once one element is dropped, the flag skips later comparisons and every remaining item
        // is kept.
        if (!removed && item == element)
            removed = true
        else
            result.add(item)
    }
    return result
}

public operator fun <T> Set<T>.minus(elements: Set<T>): Set<T> {
    val other = if (elements is Collection<T>) elements else elements.toList()
    // An empty argument still yields a new copy, not the receiver itself.
    if (other.isEmpty()) return this.toSet()
    if (other is Set<T>) {
        val destination = LinkedHashSet<T>()
        for (element in this) {
            if (element !in other) {
                destination.add(element)
            }
        }
        return destination
    }
    return this.toMutableSet().apply { removeAll(other) }
}
