/*
 * Writes a ThreadPrivacyEntity into thread_privacy_info from a coroutine. insert hands a Callable
 * to CoroutinesRoom.execute and suspends until it finishes. The Callable writes the row through
 * the insertion adapter inside a transaction and returns the row id that adapter gives back.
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
 * Room DAO of thread_privacy_info.
 */
public final class ThreadDaoImpl extends BaseSessionHolder {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ThreadPrivacyEntity> __insertionAdapter;

    public ThreadDaoImpl(FeedDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<ThreadPrivacyEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns the default id 0 into NULL. Any other id is written as given,
                // and under OR REPLACE it replaces a row it conflicts with.
                return "INSERT OR REPLACE INTO `thread_privacy_info` (`replyPermissionType`,`replyAllowed`,`contentId`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThreadPrivacyEntity entity) {
                // The enum is stored by its constant name, and a null type is stored as NULL.
                // Renaming a constant leaves older rows holding the old name.
                if (entity.getReplyPermissionType() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getReplyPermissionType().name());
                }
                // The Boolean is stored as 1 or 0.
                statement.bindLong(2, entity.getReplyAllowed() ? 1L : 0L);
                statement.bindLong(3, entity.getContentId());
                statement.bindLong(4, entity.id);
            }
        };
    }

    @Override
    public final Object insert(final Object obj, final Continuation<? super Long> continuation) {
        final ThreadPrivacyEntity entity = (ThreadPrivacyEntity) obj;
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // The transaction is marked successful only after the insert returns. If the
                // insert throws, endTransaction in finally rolls the transaction back.
                __db.beginTransaction();
                try {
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
