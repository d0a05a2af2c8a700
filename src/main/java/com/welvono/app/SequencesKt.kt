/*
 * Defines sequence operators on top of the standard library's internal TransformingSequence and
 * FilteringSequence, which the file-level suppression makes reachable. map and filter return lazy
 * wrappers, and mapNotNull stacks a filter over a transform. toList, firstOrNull and joinToString
 * consume the sequence.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

public fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> = TransformingSequence(this, transform)

// Drops the null results of the transform
@Suppress("UNCHECKED_CAST")
public fun <T, R : Any> Sequence<T>.mapNotNull(transform: (T) -> R?): Sequence<R> =
    FilteringSequence(TransformingSequence(this, transform), false) { it == null } as Sequence<R>

public fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

public fun <T> Sequence<T>.toList(): List<T> = toCollection(ArrayList<T>()).optimizeReadOnlyList()

public fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): Sequence<T> = FilteringSequence(this, true, predicate)

public inline fun <T> Sequence<T>.firstOrNull(): T? {
    val iterator = iterator()
    // Returns null for an empty sequence; otherwise it reads only the first element.
    if (!iterator.hasNext()) return null
    return iterator.next()
}

public fun <T> Sequence<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    val buffer = StringBuilder()
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // With limit 2 and elements a, b, c, the separator is appended before c and the loop then
        // breaks, so the output is "a, b, ..." after truncated is added.
        if (++count > 1) buffer.append(separator)
        if (limit >= 0 && count > limit) break
        buffer.appendElement(element, transform)
    }
    if (limit >= 0 && count > limit) {
        buffer.append(truncated)
    }
    buffer.append(postfix)
    return buffer.toString()
}
