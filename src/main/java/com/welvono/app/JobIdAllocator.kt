/*
 * Hands out a job id read from the database under KEY and checks it against the range 0..max.
 */
package com.welvono.app

import java.util.concurrent.Callable

class JobIdAllocator(
    private val owner: JobIdOwner,
    private val max: Int
) : Callable<Int> {

    private val min: Int = 0

    override fun call(): Int {
        var nextId = owner.database.nextId(KEY)
        val inRange = nextId in min..max
        // An id outside 0..max, for example 1001 with max 1000, stores min + 1 (1) under KEY and
        // returns min (0).
        if (!inRange) {
            val entity = PreferenceEntry(KEY, (min + 1).toLong())
            owner.database.store().insert(entity)
            nextId = min
        }
        return nextId
    }

    companion object {
        private const val KEY = "next_job_scheduler_id"
    }
}
