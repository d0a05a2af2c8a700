package com.welvono.app

import kotlin.coroutines.createCoroutine

/**
 * Sequence whose iterators each run [block] as a new coroutine.
 */
class BlockSequence<T>(val block: suspend BlockIterator<T>.() -> Unit) : MatchSequence<T> {
    /**
     * The iterator is both receiver and completion, so each call starts a fresh block.
     */
    override fun iterator(): Iterator<T> = BlockIterator<T>().also { it.nextStep = block.createCoroutine(receiver = it, completion = it) }
}
