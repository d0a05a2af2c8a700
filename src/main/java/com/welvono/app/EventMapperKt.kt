package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import com.google.gson.GsonBuilder

private val gson by lazy { GsonBuilder().create() }

private val paramsModelClass by lazy { EventParamsModel::class.java }

/**
 * Params keep paramsDb order; an empty list gives an event with no params.
 */
fun toEvent(from: EventDb, paramsDb: ArrayList<EventParamDb>): Event = Event(
    from.category,
    from.action,
    paramsDb.map { Pair(it.key, it.value) },
    from.time,
    from.label
)
