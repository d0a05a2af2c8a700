/*
 * Reads, inserts and deletes rows of the event table through Room. getAllEvents and removeEvents
 * run through CoroutinesRoom, while insertEvent blocks inside its own transaction. Columns are
 * matched by name, and eventTime is stored as text and parsed back into a ZonedDateTime.
 */
package com.welvono.app

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import com.welvono.modules.analytics.db.AnalyticsDatabase
import java.time.ZonedDateTime

/** Data access for the `event` table of the analytics database. */
class AnalyticsDaoImpl(private val __db: AnalyticsDatabase) : AnalyticsDao {

    private val __insertionAdapterOfEvent = EventInsertionAdapter(this, __db)

    override suspend fun getAllEvents(): List<EventEntity> {
        // The statement comes from Room's pool and is released in the finally block, so it can be
        // reused.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM event", 0)
        return CoroutinesRoom.execute(__db, false, CancellationSignal()) {
            val _cursor = query(__db, _statement, false, null)
            try {
                // Indexes are looked up by column name, so column order does not matter; a missing
                // column throws.
                val _id = getColumnIndexOrThrow(_cursor, "id")
                val _type = getColumnIndexOrThrow(_cursor, "type")
                val _name = getColumnIndexOrThrow(_cursor, "name")
                val _eventTime = getColumnIndexOrThrow(_cursor, "eventTime")
                val _result = ArrayList<EventEntity>(_cursor.count)
                while (_cursor.moveToNext()) {
                    _result += EventEntity(
                        _cursor.getString(_id),
                        _cursor.getString(_type),
                        _cursor.getString(_name),
                        ZonedDateTime.parse(_cursor.getString(_eventTime)),
                    )
                }
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        }
    }

    override fun insertEvent(event: EventEntity): Long {
        // Room throws here if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Returns the rowid that SQLite assigns to the new row.
            val _result = __insertionAdapterOfEvent.insertAndReturnId(event)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override suspend fun removeEvents(ids: List<String>) {
        CoroutinesRoom.execute(__db, true) {
            // Three ids give "DELETE FROM event WHERE id IN (?,?,?)".
            val _sql = newStringBuilder().append("DELETE FROM event WHERE id IN (")
            appendPlaceholders(_sql, ids.size)
            val _statement = __db.compileStatement(_sql.append(")").toString())
            // SQLite bind positions start at 1, hence index + 1.
            ids.forEachIndexed { index, id -> _statement.bindString(index + 1, id) }
            __db.beginTransaction()
            try {
                _statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
}
