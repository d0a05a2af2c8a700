/*
 * Extensions that scan a SparseArray by index, in ascending key order, to find the first matching
 * entry or copy all values into a list.
 */
package com.welvono.platform.stdlib

import android.util.SparseArray

fun <T> SparseArray<T>.firstWithKey(predicate: (T) -> Boolean): Pair<Int, T>? {
    val size = size()
    for (i in 0 until size) {
        val key = keyAt(i)
        val value = valueAt(i)
        if (predicate(value)) return Pair(key, value)
    }

    // Reached when the array is empty or no value matches.
    return null
}


fun <T> SparseArray<T>.toList(): List<T> {
    val size = this.size()
    val list = ArrayList<T>(size)
    for (i in 0 until size) {
        list.add(valueAt(i))
    }
    return list
}
