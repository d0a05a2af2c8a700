/*
 * Pools okio segments in buckets chosen by thread id. take pops the head of the current thread's
 * bucket, or allocates a new segment if there is none. recycle pushes an unshared, unlinked
 * segment back. During take, EMPTY_SEGMENT is swapped in as a marker, and recycle gives up if it
 * sees that marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import okio.Segment
import java.util.concurrent.atomic.AtomicReference

internal object SegmentPool {

    val EMPTY_SEGMENT = Segment(
        data = ByteArray(0),
        pos = 0,
        limit = 0,
        shared = false,
        owner = false
    )

    /**
     * A power of two, so masking the id picks a bucket. For example, 6 processors give 11, which
     * rounds down to 8 buckets.
     */
    val bucketCount =
        Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    val hashBuckets: Array<AtomicReference<Segment?>> =
        Array(bucketCount) { AtomicReference<Segment?>() }

    fun take(): Segment {
        // each thread uses the bucket picked by its id
        val headBucketIndex = (Thread.currentThread().id and (bucketCount - 1L)).toInt()
        val reference = hashBuckets[headBucketIndex]
        val empty = EMPTY_SEGMENT
        // Claims the bucket; a concurrent take then sees the marker and allocates a fresh segment.
        val exchangedValue = reference.getAndSet(empty)
        if (exchangedValue === EMPTY_SEGMENT)
            return Segment()

        when (exchangedValue) {
            null -> {
                // Puts back the null that the marker overwrote.
                reference.set(null)
                return Segment()
            }

            else -> {
                val segment = exchangedValue
                // The next segment becomes the head, and limit is reset because it held the bucket
                // total.
                reference.set(segment.next)
                segment.next = null
                segment.limit = 0
                return segment
            }
        }
    }

    fun recycle(segment: Segment) {
        // The segment must be unlinked before pooling.
        if (!(segment.next == null && segment.prev == null)) {
            throw IllegalArgumentException("Failed requirement.")
        } else {
            if (segment.shared) {
                return
            } else {
                val headBucketIndex = (Thread.currentThread().id and (bucketCount - 1L)).toInt()
                val reference = hashBuckets[headBucketIndex]
                val first = reference.get()
                // the bucket is being taken from right now
                if (first === EMPTY_SEGMENT)
                    return

                // The head's limit holds the bucket's running byte count, so an empty bucket
                // counts 0.
                val totalBytemap = first?.limit ?: 0
                // A total of 65536 means eight segments of 8192 bytes are already pooled.
                if (totalBytemap >= 65536)
                    return

                segment.next = first
                segment.pos = 0
                segment.limit = totalBytemap + 8192

                // If another thread changed the head first, the segment is dropped and unlinked.
                if (!reference.compareAndSet(first, segment)) {
                    segment.next = null
                }
            }
        }
    }
}
