package com.welvono.app

import java.time.ZonedDateTime

/** A row of the analytics database's `event` table. */
class EventEntity(
    @JvmField val id: String,
    @JvmField val type: String,
    @JvmField val name: String,
    @JvmField val eventTime: ZonedDateTime,
)
