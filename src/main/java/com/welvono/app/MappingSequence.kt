package com.welvono.app

/**
 * A sequence that returns the values from the underlying [sequence] that are results of applying the [transformer] function to each value.
 */
public class MappingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
      /**
       * Each call builds a new iterator, so the transformer runs lazily, once per next().
       */
      override fun iterator(): Iterator<R> = MappingIterator()

      private inner class MappingIterator : Iterator<R> {
            val iterator = sequence.iterator()
            override fun next() = transformer(iterator.next())
            override fun hasNext() = iterator.hasNext()
      }
}
