/*
 * Copies a map's entries, in iteration order, into a list of TwoTuple pairs.
 */
package com.welvono.app

fun <K, V>  Map<out K, out V>.toPairList(): List<TwoTuple<K, V>> {
        if (this.isEmpty()) {
            return emptyList()
        }
        val iterator = this.iterator()
        if (!iterator.hasNext()) {
            return emptyList()
        }
        val firstEntry = iterator.next()
        // A single entry yields a one-element list, with no ArrayList created.
        if (!iterator.hasNext()) {
            return listOf(TwoTuple(firstEntry.key, firstEntry.value))
        }
        val result = ArrayList<TwoTuple<K, V>>(this.size).apply {
            add(TwoTuple(firstEntry.key, firstEntry.value))
            // The loop body runs at least once because hasNext was just true; with three entries
            // the first is added before the loop, which then runs twice.
            do {
                val nextEntry = iterator.next()
                val tuple = TwoTuple(nextEntry.key, nextEntry.value)
                add(tuple)
            } while (iterator.hasNext())
        }
        return result
}
