@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.internal.UNINITIALIZED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Merges the latest value from each flow and calls transform at most once per burst of buffered
 * values, and only after every flow has produced a value.
 */
class CombineInternalFlow<T, R>(
    private val flows: Array<Flow<T>>,
    private val arrayFactory: () -> Array<T?>?,
    private val transform: suspend FlowCollector<R>.(Array<T?>) -> Unit,
    private val collector: FlowCollector<R>,
) {

    /**
     * With no flows this returns at once and transform is never called.
     */
    suspend fun collectCombined(scope: CoroutineScope) {
        val size = flows.size
        if (size == 0) return

        val latestValues = arrayOfNulls<Any?>(size)
        // UNINITIALIZED marks "no value yet" so that a null T still counts as a produced value.
        latestValues.fill(UNINITIALIZED)
        val channel = Channel<Pair<Int, T>>(size)

        // The last child to finish closes the channel, which ends the consumer loop.
        val activeCounter = AtomicInteger(size)

        // 1. Launch all child flow collectors
        for (index in 0 until size) {
            scope.launch {
                try {
                    flows[index].collect { value ->
                        // Send value to the channel. If the channel is full,
                        // this suspends the child collector, providing backpressure.
                        channel.send(index to value)
                        // Gives up the thread after each send so that other collectors and the
                        // consumer get a turn.
                        yield()
                    }
                } finally {
                    // This runs in finally, so a child that fails or is cancelled still counts as
                    // finished.
                    if (activeCounter.decrementAndGet() == 0) {
                        channel.close()
                    }
                }
            }
        }

        // Number of flows that have not produced a value yet
        var collectedValuesBitmask = size
        val lastCollectedEpochArray = ByteArray(size)
        var currentEpoch: Byte = 0

        // 2. Consume from the channel using batching
        while (true) {
            // Start a new epoch for the upcoming burst
            currentEpoch++

            val firstDeferred: ChannelResult<Pair<Int, T>> = channel.receiveCatching()

            // Values are wrapped in Pair, so a null T never ends the loop. Only a closed, empty
            // channel does.
            val firstElement = firstDeferred.getOrNull() ?: break

            // Process the first element
            val (firstIndex, firstValue) = firstElement
            val prevFirstValue = latestValues[firstIndex]
            latestValues[firstIndex] = firstValue
            // The counter drops only on an index's first value, so it reaches 0 once and stays
            // there.
            if (prevFirstValue === UNINITIALIZED) collectedValuesBitmask--
            if (lastCollectedEpochArray[firstIndex] != currentEpoch) {
                lastCollectedEpochArray[firstIndex] = currentEpoch

                // 3. Eagerly drain all remaining buffered elements without suspending
                while (true) {
                    val element = channel.tryReceive().getOrNull() ?: break
                    val (index, value) = element
                    val prevValue = latestValues[index]
                    latestValues[index] = value
                    if (prevValue === UNINITIALIZED) collectedValuesBitmask--
                    // A second value for the same index in this burst ends the burst
                    if (lastCollectedEpochArray[index] == currentEpoch) break
                    lastCollectedEpochArray[index] = currentEpoch
                }
            }

            // 4. Emit once per burst, when every flow has produced a value
            if (collectedValuesBitmask == 0) {
                val arrayOrNull = arrayFactory()
                // Without a factory array, transform receives the live array, which later bursts
                // overwrite. The factory array must hold at least size slots, or copyInto throws.
                if (arrayOrNull == null) transform(collector, latestValues as Array<T?>) else {
                    (latestValues as Array<T?>).copyInto(arrayOrNull)
                    transform(collector, arrayOrNull)
                }
            }
        }
    }
}
