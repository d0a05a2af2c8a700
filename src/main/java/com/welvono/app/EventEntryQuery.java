package com.welvono.app;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EventEntryQuery implements Callable {
    public final PooledQuery query;
    public final EventParamsDaoImpl dao;

    public EventEntryQuery(EventParamsDaoImpl eventParamsDaoImpl, PooledQuery pooledQuery) {
        this.dao = eventParamsDaoImpl;
        this.query = pooledQuery;
    }    @Override
    public final Object call() {
        Cursor _cursor = AppUtils.queryAllRows(dao.database, query, false);
        ArrayList<EventEntry> _result;
        try {
            // A missing eventId, key, value or id column throws before any row is read.
            int _cursorIndexOfEventId = AppUtils.getColumnIndexOrThrow(_cursor, "eventId");
            int _cursorIndexOfKey = AppUtils.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfValue = AppUtils.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfId = AppUtils.getColumnIndexOrThrow(_cursor, "id");
            // Sized from the row count so adding rows never reallocates.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // SQL NULL in eventId, key or value becomes a null field, never an empty string.
                EventEntry _item = new EventEntry(_cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId), _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey), _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the pooled query released even when a lookup throws; do not
            // reuse the query afterwards.
            _cursor.close();
            this.query.release();
        }
        return _result;
    }
}
