/*
 * Maps a requested set of ids onto the fixed slots of a PlayerPool. Slots whose ids are still
 * requested are kept, and stale ones among them are re-acquired. New ids take the slot after the
 * last used one, or the slot of an id that is no longer requested. close releases the pool.
 */
package com.welvono.app

import java.io.Closeable

class EntryCacheReader(val entryStorage: PlayerPool) : Closeable {

    fun loadEntries(keys: Set<Long>): List<CacheEntry> {
        var currentIds = keys
        // Requests beyond poolSize are cut to the first poolSize ids in the set's iteration order.
        if (currentIds.size > entryStorage.poolSize) {
            currentIds = currentIds.take(entryStorage.poolSize).toSet()
        }

        val updateIds = entryStorage.slots.filterNotNull().map { it.id }.toSet()

        val addedIds = currentIds.minus(updateIds)
        val deleteIds = updateIds.minus(currentIds)
        val retainedIds = currentIds.intersect(updateIds)

        val retained = retainedIds.map { id ->
            val existingIndex = entryStorage.slots.indexOfFirst { it?.id == id }
            val existing = entryStorage.slots[existingIndex]!!
            if (existing.stale) {
                entryStorage.acquireSlot(existingIndex, id)
            } else {
                existing
            }
        }

        var deleteIndex = 0
        // Example with poolSize 2, slots [1, 2] and keys {2, 3}: 2 is retained, and for 3
        // freeIndexEnd is 2, which is at least poolSize, so id 3 takes slot 0 of the dropped id 1.
        val added = addedIds.map { id ->
            val freeIndexEnd = entryStorage.slots.indexOfLast { it != null } + 1
            // No room after the last used slot: reuse the slot of an entry that is no longer requested
            val firstFreeIndex = if (freeIndexEnd >= entryStorage.poolSize) {
                val deleted = deleteIds.elementAt(deleteIndex++)
                entryStorage.slots.indexOfFirst { it?.id == deleted }
            } else {
                freeIndexEnd
            }
            entryStorage.acquireSlot(firstFreeIndex, id)
        }

        // Added entries come before retained ones, not in slot order.
        return added + retained
    }

    override fun close() {
        entryStorage.close()
    }
}
