package com.welvono.app

/** The analytics database's `event` table. */
interface AnalyticsDao {
    suspend fun getAllEvents(): List<EventEntity>

    fun insertEvent(event: EventEntity): Long

    suspend fun removeEvents(ids: List<String>)
}
