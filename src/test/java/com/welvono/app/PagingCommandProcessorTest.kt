/*
 * Drives PagingCommandProcessor with an in-memory Source of integers. It records the offset and
 * limit of every page request and each state the processor emits, per direction. The tests check
 * pages of 10, a retry after a failed page, and the end of paging at either side of the data.
 */
package com.welvono.app

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: the paging-command framework pages a source forward and back, and stops at its ends. */
@RunWith(RobolectricTestRunner::class)
class PagingCommandProcessorTest {

    /** Items 0 until size; fails once at failAt. */
    private class Source(private val size: Int, var failAt: Int? = null) : ChipsFeedSource2<Int> {
        /**
         * Every loadPage call in order, as (offset, limit).
         */
        val requests = mutableListOf<Pair<Int, Int>>()
        override suspend fun initialize() = Unit
        override suspend fun loadPage(offset: Int, limit: Int): Result<Int> {
            requests += offset to limit
            // Fails only the first request at failAt; clearing failAt lets the retry at the same
            // offset succeed.
            if (offset == failAt) return Result.failure<Int>(IllegalStateException("offline")).also { failAt = null }
            // Returns how many items the page holds. With size 25, offset 20 and limit 10 it gives
            // min(10, 5) = 5; an offset past the end gives max(0, negative) = 0.
            return Result.success(maxOf(0, minOf(limit, size - offset)))
        }
    }

    private fun states(processor: PagingCommandProcessor<Int>, block: suspend () -> Unit): List<PagingCommandProcessor.StateData> = runBlocking {
        val seen = mutableListOf<PagingCommandProcessor.StateData>()
        // Collects states in a child coroutine of runBlocking. The yield lets the collector start
        // before block runs, and cancel stops it so runBlocking can return.
        val job = launch { processor.stateFlow.collect { seen += it } }
        yield()
        block()
        job.cancel()
        seen
    }

    /**
     * Trace: the jump requests (0, 10); the first append fails at offset 10; the second retries
     * (10, 10); the third gets a short page of 5 at (20, 10); the fourth sends no request, so
     * exactly four requests are recorded.
     */
    @Test
    fun appendsPagesUntilAShortPageAndRetriesAfterAnError() {
        val source = Source(size = 25, failAt = 10)
        val processor = PagingCommandProcessor(source)
        val seen = states(processor) {
            processor.process(LoadAction.JumpAction(null))
            processor.process(LoadAction.AppendCommand(LoadType2.APPEND))
            processor.process(LoadAction.AppendCommand(LoadType2.APPEND))
            processor.process(LoadAction.AppendCommand(LoadType2.APPEND))
            processor.process(LoadAction.AppendCommand(LoadType2.APPEND))
        }
        assertEquals(listOf(0 to 10, 10 to 10, 10 to 10, 20 to 10), source.requests)
        val append = seen.filter { it.direction == LoadType2.APPEND }.map { it.state }.filter { it != PagingLoadState.Loading }
        assertEquals(PagingLoadState.NotLoading(10), append[1])
        assertEquals("offline", (append[2] as PagingLoadState.Error).error.message)
        assertEquals(PagingLoadState.NotLoading(20), append[3])
        assert(append[4] is PagingLoadState.EndOfPaging)
    }

    /**
     * From a jump at 15, each prepend steps back by 10: first (5, 10), then the offset clamps to 0
     * as (0, 10). The third prepend sends nothing, and the last PREPEND state must be EndOfPaging.
     */
    @Test
    fun prependsBackFromTheJumpIndexToTheStart() {
        val source = Source(size = 100)
        val processor = PagingCommandProcessor(source)
        val seen = states(processor) {
            processor.process(LoadAction.JumpAction(15))
            processor.process(LoadAction.AppendCommand(LoadType2.PREPEND))
            processor.process(LoadAction.AppendCommand(LoadType2.PREPEND))
            processor.process(LoadAction.AppendCommand(LoadType2.PREPEND))
        }
        assertEquals(listOf(15 to 10, 5 to 10, 0 to 10), source.requests)
        val prepend = seen.filter { it.direction == LoadType2.PREPEND }.map { it.state }.last()
        assert(prepend is PagingLoadState.EndOfPaging)
    }
}
