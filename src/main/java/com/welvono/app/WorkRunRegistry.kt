package com.welvono.app

import androidx.work.impl.model.WorkGenerationalId as WorkRunId
import androidx.work.impl.StartStopToken as WorkRun

/**
 * Every access to runs goes through lock, so the map is never touched concurrently.
 */
class WorkRunRegistry {
    private val lock = Any()
    private val runs = mutableMapOf<WorkRunId, WorkRun>()

    fun containsRun(id: WorkRunId): Boolean = synchronized(lock) { runs.containsKey(id) }

    fun removeRun(id: WorkRunId): WorkRun? = synchronized(lock) { runs.remove(id) }

    fun removeRunsByWorkSpecId(workSpecId: String): List<WorkRun> = synchronized(lock) {
        // Filtering copies the matching entries first, so removing them from runs does not disturb
        // the iteration. Returns an empty list if nothing matches.
        runs.filterKeys { it.workSpecId == workSpecId }.also {
            it.keys.forEach { key ->
                runs.remove(key)
            }
        }.values.toList()
    }

    fun getOrCreateRun(id: WorkRunId): WorkRun = synchronized(lock) {
        // The same id always returns the same WorkRun instance until it is removed.
        runs.getOrPut(id) { WorkRun(id) }
    }
}
