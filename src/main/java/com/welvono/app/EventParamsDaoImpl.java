/*
 * Room data access for the event_params table. getAllParams reads every row on a coroutine, and
 * insert writes one entry synchronously inside a transaction. deleteByEventIds builds a statement
 * with one placeholder per id and runs it in a transaction on a coroutine.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.analytics.db.AnalyticsDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class EventParamsDaoImpl implements EventDao {
    public final RoomDatabase __db;
    public final EventParamsInsertionAdapter __insertionAdapterOfEventParams;

    public EventParamsDaoImpl(AnalyticsDatabase analyticsDatabase) {
        this.__db = analyticsDatabase;
        this.__insertionAdapterOfEventParams = new EventParamsInsertionAdapter(analyticsDatabase);
        new EventParamsDeleteAdapter(analyticsDatabase);
    }

    @Override
    public final Object getAllParams(Continuation<? super List<EventEntry>> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event_params", 0);
        CancellationSignal signal = new CancellationSignal();
        // false runs the read without a transaction; the signal lets Room cancel the query when
        // the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, signal, new EventEntryQuery(this, acquire), continuation);
    }

    @Override
    public final void insert(EventEntry eventEntry) {
        // Throws IllegalStateException if this thread is inside a suspending Room transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEventParams.insert(eventEntry);
            // Marked successful only after insert returns; if insert throws, endTransaction in
            // finally rolls the write back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Object deleteByEventIds(List<String> eventIds, Continuation<? super Unit> continuation) {
        // true asks Room to run the callable as a transaction on its transaction dispatcher.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // one placeholder per id, bound in list order
                StringBuilder builder = StringUtil.newStringBuilder().append("DELETE FROM event_params WHERE eventId IN (");
                StringUtil.appendPlaceholders(builder, eventIds.size());
                // Three ids give "DELETE FROM event_params WHERE eventId IN (?,?,?)".
                String sql = builder.append(")").toString();
                SupportSQLiteStatement statement = EventParamsDaoImpl.this.__db.compileStatement(sql);
                // SQLite bind indices start at 1. index advances for every id, null or not, so
                // each placeholder gets exactly one value.
                int index = 1;
                for (String eventId : eventIds) {
                    if (eventId == null) {
                        // A NULL placeholder compares as unknown in IN, so a null id deletes no
                        // rows.
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, eventId);
                    }
                    index++;
                }
                EventParamsDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EventParamsDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventParamsDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
