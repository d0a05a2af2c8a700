/*
 * Keeps up to five players in indexed slots, reusing a slot's player when a new entry replaces the
 * old one, and pauses or releases all of them together.
 */
package com.welvono.app

import com.google.android.exoplayer2.Player
import java.io.Closeable

class PlayerPool(
    playerCreator: ExoPlayerProvider
) : Closeable {

    val poolSize = 5
    val playerFactory: () -> Player = playerCreator
    val slots = arrayOfNulls<CacheEntry>(5)

    /**
     * index must be 0 to 4; an empty slot gets a new player from the factory, while an occupied
     * slot's entry is cleared and its player moves to the new entry.
     */
    fun acquireSlot(index: Int, timestamp: Long): CacheEntry {
        val oldEntry = slots[index]
        val player = oldEntry?.player ?: run { playerFactory.invoke() }
        oldEntry?.clear()

        return CacheEntry(timestamp).apply {
            setPlayer(player)
            slots[index] = this
        }
    }

    /** Pauses the players of every slot. */
    fun pause() = slots.forEach { it?.player?.pause() }

    /**
     * Releases the player of every slot, then nulls the slots.
     */
    override fun close() {
        for (i in slots.indices) {
            slots[i]?.player?.release()
            slots[i] = null
        }
    }
}
