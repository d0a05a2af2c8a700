/*
 * Runs a prepared Room query and maps each row to an EventEntry, reading columns by name. The
 * cursor and the pooled query are released in every case.
 */
package com.welvono.app;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EventEntryQuery implements Callable<ArrayList<EventEntry>> {
    public final RoomSQLiteQuery query;
    public final EventParamsDaoImpl dao;

    public EventEntryQuery(EventParamsDaoImpl eventParamsDaoImpl, RoomSQLiteQuery pooledQuery) {
        this.dao = eventParamsDaoImpl;
        this.query = pooledQuery;
    }    @Override
    public final ArrayList<EventEntry> call() {
        Cursor _cursor = AppUtils.INSTANCE.queryAllRows(dao.__db, query, false);
        ArrayList<EventEntry> _result;
        try {
            // Column indices are looked up by name once, before the loop, so the order of columns
            // in the result set does not matter. A missing column throws.
            int _cursorIndexOfEventId = AppUtils.INSTANCE.getColumnIndexOrThrow(_cursor, "eventId");
            int _cursorIndexOfKey = AppUtils.INSTANCE.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfValue = AppUtils.INSTANCE.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfId = AppUtils.INSTANCE.getColumnIndexOrThrow(_cursor, "id");
            // Capacity is preset to the row count, so the list does not grow while it fills.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A SQL NULL in each text column becomes a Java null, not an empty string.
                EventEntry _item = new EventEntry(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId), _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey), _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
                // The id is not a constructor argument, so it is set on the entry after
                // construction.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _result.add(_item);
            }
        } finally {
            // finally runs on success and on any exception. After the first call the query has
            // been released back to Room, so this instance serves a single call.
            _cursor.close();
            this.query.release();
        }
        return _result;
    }
}
