/*
 * Inserts one row through Room as a suspending call. The insert runs inside a transaction, and its
 * new row id becomes the coroutine's result.
 */
package com.welvono.app;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO of short_tag.
 */
public final class ComplaintDaoImpl extends BaseListener {
    public final RoomDatabase __db;
    public final ShortTagInserter __insertionAdapter;

    public ComplaintDaoImpl(FeedDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new ShortTagInserter(database);
    }

    @Override
    public final Object insert(final Object obj, final Continuation<? super Long> continuation) {
        // The parameter is untyped, so anything that is not a ShortTagData fails here with
        // ClassCastException before any database work.
        final ShortTagData entity = (ShortTagData) obj;
        // Passing true has Room run the callable in a transaction context. The explicit begin and
        // end below still wrap the insert itself.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // If the insert throws, the transaction is never marked successful, so
                    // endTransaction in finally rolls it back.
                    long id = __insertionAdapter.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
