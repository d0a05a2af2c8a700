package com.welvono.app

/** A row of the analytics database's `event_params` table: one param of the event [eventId]. */
class EventEntry(
    @JvmField val eventId: String,
    @JvmField val key: String,
    @JvmField val value: String,
) {
    @JvmField
    var id: Long = 0
}
