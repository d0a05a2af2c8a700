/*
 * Extension helpers that add elements from arrays, sequences or iterables to collections, and
 * remove elements that match a predicate in place.
 */
package com.welvono.app

import java.util.AbstractList

public fun <T> AbstractList<T>.addAllFromArray(elements: Array<out T>) {
    addAll(elements.asList())
}

public fun <T> ArrayList<T>.addAllFromSequence(elements: Sequence<T>) {
    for (element in elements) add(element)
}

public fun <T> MutableCollection<T>.addAllFromIterable(elements: Iterable<T>) {
    // A Collection goes to addAll in a single call, while other iterables are added one element at
    // a time.
    if (elements is Collection) {
        addAll(elements)
        return
    }
    for (element in elements) add(element)
}

inline fun <T> MutableCollection<T>.removeAllMatching(predicate: (T) -> Boolean): Boolean {
    var removed = false

    // Elements are removed through the iterator so the collection is not changed behind the loop;
    // the result is true only if something was removed.
    with(iterator()) {
        while (hasNext()) {
            if (predicate(next())) {
                remove()
                removed = true
            }
        }
    }

    return removed
}
