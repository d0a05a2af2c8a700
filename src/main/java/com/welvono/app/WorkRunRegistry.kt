/*
 * Tracks one StartStopToken per WorkGenerationalId under a single lock, so concurrent callers see
 * a consistent map. getOrCreateRun hands out a shared token per id, and the remove methods return
 * the tokens they drop so callers can act on them.
 */
package com.welvono.app

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopToken

class WorkRunRegistry {
    private val lock = Any()
    private val runs = mutableMapOf<WorkGenerationalId, StartStopToken>()

    fun containsRun(id: WorkGenerationalId): Boolean = synchronized(lock) { runs.containsKey(id) }

    fun removeRun(id: WorkGenerationalId): StartStopToken? = synchronized(lock) { runs.remove(id) }

    /**
     * filterKeys builds a separate map, so removing from runs while iterating its keys is allowed.
     * For example, ids ("a", gen 0) and ("a", gen 1) are both removed and both tokens are
     * returned.
     */
    fun removeRunsByWorkSpecId(workSpecId: String): List<StartStopToken> = synchronized(lock) {
        runs.filterKeys { it.workSpecId == workSpecId }.also {
            it.keys.forEach { key ->
                runs.remove(key)
            }
        }.values.toList()
    }

    fun getOrCreateRun(id: WorkGenerationalId): StartStopToken = synchronized(lock) {
        // The same id always returns the same StartStopToken instance until it is removed.
        runs.getOrPut(id) { StartStopToken(id) }
    }
}
