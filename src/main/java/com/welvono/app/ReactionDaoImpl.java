/*
 * Stores ContentRepliesData rows in ugc_replies_count_data through Room, from a coroutine. The
 * constructor builds one insertion adapter whose statement replaces any row with the same key.
 * insert runs that adapter inside a write transaction on Room's coroutine executor and suspends
 * until the new row id comes back. Nullable Long columns go through bindNullable, and the nullable
 * Boolean softSubscribed is stored as 1, 0 or NULL.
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
 * Room DAO of ugc_replies_count_data.
 */
public final class ReactionDaoImpl extends ReactionDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ContentRepliesData> __insertionAdapter;

    public ReactionDaoImpl(FeedDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<ContentRepliesData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ugc_replies_count_data` (`id`,`total`,`totalNew`,`firstNewChildId`,`softSubscribed`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContentRepliesData entity) {
                bindNullable(statement, 1, entity.getId());
                bindNullable(statement, 2, entity.getTotal());
                bindNullable(statement, 3, entity.getTotalNew());
                bindNullable(statement, 4, entity.getFirstNewChildId());
                // A null softSubscribed is stored as NULL, true as 1 and false as 0, because
                // SQLite has no boolean type.
                if (entity.getSoftSubscribed() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getSoftSubscribed() ? 1L : 0L);
                }
            }
        };
    }

    @Override
    public final Object insert(final Object obj, final Continuation<? super Long> continuation) {
        final ContentRepliesData entity = (ContentRepliesData) obj;
        // The second argument marks the call as transactional, so Room runs it on its transaction
        // executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    long id = __insertionAdapter.insertAndReturnId(entity);
                    // Without this mark endTransaction rolls back, so an insert that throws leaves
                    // the table unchanged.
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    private static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
