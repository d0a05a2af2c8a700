/*
 * Linear-scan helpers for arrays: membership, index lookup, null filtering, joining into text with
 * an optional limit, single-element extraction and conversion to lists.
 */
package com.welvono.app

fun CharArray.containsChar(c: Char): Boolean {
    for (it in this) {
        if (c == it) return true
    }
    return false
}

fun <T> Array<T>.containsElement(o: T) = indexOfElement(o) >= 0
fun Array<Any?>.filterNotNullToList(): ArrayList<Any> {
    val list = ArrayList<Any>()
    for (it in this) if (it != null) list.add(it)
    return list
}

/**
 * Compares with ==, so equals decides a match and a null argument finds the first null entry;
 * returns -1 when nothing matches.
 */
fun <T> Array<T>.indexOfElement(o: T?): Int {
    for (index in this.indices) {
        if (o == this[index]) {
            return index
        }
    }
    return -1
}

fun Array<*>.joinToText(
    separator: String = ", ", prefix: String = "", postfix: String = "", limit: Int = -1,
    truncated: String = "...",
): String {
    val builder = StringBuilder()
    builder.append(prefix)
    var count = 0
    for (element in this) {
        // With limit 2 and elements a, b, c, the third pass appends the separator and then breaks,
        // so the result is "a, b, ..." with the separator before the truncation marker.
        if (++count > 1) builder.append(separator)
        // Stop once more elements than the limit have been seen
        if (limit >= 0 && count > limit) break
        builder.appendElement(element, null)
    }
    if (limit >= 0 && count > limit) builder.append(truncated)
    builder.append(postfix)
    return builder.toString()
}

fun CharArray.singleChar(): Char {
    return when (size) {
        1 -> get(0)
        0 -> throw NoSuchElementException("Array is empty.")
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

fun IntArray.toIntList(): List<Int> =
    when (size) {
        0 -> emptyList()
        1 -> listOf(get(0))
        else -> toList()
    }

fun <T> Array<T>.toObjectList(): List<T> =
    when (size) {
        0 -> emptyList()
        1 -> listOf(get(0))
        else -> asList().toList()
    }
