package com.welvono.app

/** The analytics database's `event_params` table. */
interface EventDao {
    suspend fun getAllParams(): List<EventEntry>

    fun insert(eventEntry: EventEntry)

    suspend fun deleteByEventIds(eventIds: List<String>)
}
