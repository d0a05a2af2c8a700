package com.welvono.app

/**
 * A sequence which wraps another sequence and [filters] the values produced by the wrapped sequence.
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator: Iterator<T> = sequence.iterator()
        // hasNext() may be called any number of times; the lookahead runs only while the state is
        // unknown.
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                // With sendWhen false the filter is inverted and keeps items the predicate
                // rejects.
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            // An unchecked cast, because T may itself be nullable.
            val result = nextItem as T
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext() // it will change nextState
            return nextState == 1
        }
    }
}
