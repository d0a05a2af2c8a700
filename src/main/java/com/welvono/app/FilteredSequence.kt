/*
 * The iterator reads one element ahead from the source and caches it with a three-valued state, so
 * repeated hasNext calls never consume extra source elements.
 */
package com.welvono.app

// Yields the elements of the sequence while the predicate holds and stops at the first one that fails it.
class FilteredSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteredIterator()

    private inner class FilteredIterator : Iterator<T> {
        private val sourceIterator = sequence.iterator()
        private var state = -1 // -1: not computed, 0: exhausted, 1: has next
        private var nextItem: T? = null

        private fun computeNext() {
            if (sourceIterator.hasNext()) {
                val item = sourceIterator.next()
                if (predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            // This is reached when the source runs out or at the first failing element; because
            // hasNext only recomputes from -1, state stays 0 and the source is never read again.
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) {
                computeNext()
            }
            return state == 1
        }

        override fun next(): T {
            if (state == -1) {
                computeNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }
            @Suppress("UNCHECKED_CAST")
            val item = nextItem as T
            // Setting state back to -1 makes the next hasNext or next call fetch a fresh element,
            // and clearing nextItem drops the returned reference.
            state = -1
            nextItem = null
            return item
        }
    }
}
