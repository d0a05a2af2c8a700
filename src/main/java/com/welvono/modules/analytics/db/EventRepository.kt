package com.welvono.modules.analytics.db

import android.content.Context
import com.welvono.app.EventParams
import com.welvono.app.b
import com.welvono.app.q71
import com.welvono.app.toEvent
import com.welvono.app.ui3
import com.welvono.modules.analytics.entities.Event

class EventRepository(
    context: Context
) {
    // Shared database instance, created once under the companion's lock
    private val database: AnalyticsDatabase =
        AnalyticsDatabase.instance ?: synchronized(AnalyticsDatabase) {
            // The second null check under the lock means two threads that both saw null still
            // build only one database.
            AnalyticsDatabase.instance ?: run {
                val builder = q71.l(context, AnalyticsDatabase::class.java, "analytics_db")
                builder.l = false
                builder.m = true
                builder.j = true
                builder.b().also { AnalyticsDatabase.instance = it }
            }
        }

    suspend fun getAll(): List<Event> {
        return try {
            ui3.a.l(EventRepository::class.java.simpleName)
            ui3.a.a("getAll")
            val events = database.analyticsDao().getAllEvents()
            val params = database.eventDao().getAllParams()
            events.map { entity ->
                val entityParams = params.filter { it.eventId == entity.id }
                entity.toEvent(entityParams)
            }.also {
                ui3.a.l(javaClass.simpleName)
                ui3.a.a("getAll finish, count = ${it.size}")
            }
        } catch (e: Exception) {
            ui3.a.l(javaClass.simpleName)
            ui3.a.e(e)
            emptyList()
        }
    }

    fun insert(event: Event) {
        ui3.a.l(EventRepository::class.java.simpleName)
        ui3.a.a("insert")
        // The event row and its params are written in one transaction.
        database.runInTransaction(Runnable {
            val id = database.analyticsDao().insertEvent(event.toEventEntity())
            val params: List<EventParams> = event.value.map {
                EventParams(
                    eventId = id.toString(),
                    key = it.key,
                    value = it.value
                )
            }
            database.eventDao().insertParams(params)
        })
    }

    suspend fun removeEvents(ids: ArrayList<String>) {
        ui3.a.l(EventRepository::class.java.simpleName)
        ui3.a.a("removeEvents, ids = $ids")
        database.b {
            // Params are removed before the events they belong to.
            database.eventDao().removeParams(ids)
            database.analyticsDao().removeEvents(ids)
        }
    }
}
