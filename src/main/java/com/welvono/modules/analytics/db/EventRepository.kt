/*
 * Stores analytics events and their key-value parameters in one shared Room database, as one event
 * row plus one event_params row per parameter. insert writes both kinds of row in one transaction,
 * and getAll joins them back in memory. removeEvents deletes both kinds for the given ids, and
 * deleteAllEvents empties everything on the IO dispatcher.
 */
package com.welvono.modules.analytics.db

import android.content.Context
import androidx.room.Room
import androidx.room.withTransaction
import com.welvono.app.EventEntry
import com.welvono.app.toEvent
import com.welvono.app.toEventEntity
import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class EventRepository(
    context: Context
) {
    // Shared database instance, created once under the companion's lock
    private val database: AnalyticsDatabase =
        AnalyticsDatabase.instance ?: synchronized(AnalyticsDatabase.Companion) {
            // Checked again under the lock because another thread may have built the database
            // between the first check and taking the lock, and a second build would open a second
            // instance.
            AnalyticsDatabase.instance ?: run {
                Room.databaseBuilder(context, AnalyticsDatabase::class.java, "analytics_db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build().also { AnalyticsDatabase.instance = it }
            }
        }

    suspend fun getAll(): List<Event> {
        return try {
            // A Timber tag applies only to the next log call, so it is set again before each
            // message.
            Timber.tag(EventRepository::class.java.simpleName)
            Timber.d("getAll")
            val events = database.analyticsDao().getAllEvents()
            val params = database.eventDao().getAllParams()
            // Params are matched by scanning the full list once per event: 3 events and 10 params
            // give 30 comparisons, and an event with no params gets an empty list.
            events.map { entity ->
                val entityParams = params.filter { it.eventId == entity.id }
                entity.toEvent(entityParams)
            }.also {
                Timber.tag(javaClass.simpleName)
                Timber.d("getAll finish, count = ${it.size}")
            }
        } catch (e: Exception) {
            Timber.tag(javaClass.simpleName)
            Timber.e(e)
            // Any exception yields an empty list, so callers cannot tell a failed read from an
            // empty store.
            emptyList()
        }
    }

    fun insert(event: Event) {
        Timber.tag(EventRepository::class.java.simpleName)
        Timber.d("insert")
        // Blocks the caller's thread; the transaction makes the event row and all its params
        // appear together or not at all.
        database.runInTransaction(Runnable {
            database.analyticsDao().insertEvent(event.toEventEntity())
            val params: List<EventEntry> = event.params.map {
                EventEntry(
                    eventId = event.id,
                    key = it.first,
                    value = it.second.toString()
                )
            }
            params.forEach { database.eventDao().insert(it) }
        })
    }

    suspend fun removeEvents(ids: List<String>) {
        Timber.tag(EventRepository::class.java.simpleName)
        Timber.d("removeEvents, ids = $ids")
        database.withTransaction {
            // Params are removed first; no foreign key enforces this order, but the transaction
            // makes both deletes succeed or fail together.
            database.eventDao().deleteByEventIds(ids)
            database.analyticsDao().removeEvents(ids)
        }
    }

    /** Empties both tables; ChipsAnalyticsLoggers does this before init when asked to clear. */
    suspend fun deleteAllEvents() = withContext(Dispatchers.IO) { database.clearAllTables() }
}
