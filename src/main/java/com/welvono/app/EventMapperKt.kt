/*
 * Converts between stored event rows with separate parameter entries and analytics Event objects.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import com.google.gson.GsonBuilder

private val gson by lazy { GsonBuilder().create() }

private val paramsModelClass by lazy { EventEntry::class.java }

/**
 * Each stored entry becomes a key/value pair in the event's parameter list.
 */
fun EventEntity.toEvent(paramsDb: List<EventEntry>): Event = Event(
    type,
    name,
    paramsDb.map { Pair(it.key, it.value) },
    eventTime,
    id
)

/**
 * Only id, type, name and time are kept, so parameters must be stored separately.
 */
fun Event.toEventEntity(): EventEntity = EventEntity(id, type, name, eventTime)
