/*
 * Room data access for mentions. insert runs asynchronously through CoroutinesRoom, and
 * getMentionId finds a mention's id by content id and nickname with a blocking query. The
 * constructor builds the insertion adapter that the insert callable reads.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class MentionDao extends SearchDao {
    public final MentionInsertionAdapter __insertionAdapterOfMentionData;

    public final RoomDatabase __db;

    public MentionDao(FeedDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfMentionData = new MentionInsertionAdapter(__db);
        new MentionDeletionAdapter(__db);
        new MentionUpdateAdapter(__db);
    }

    @Override
    public Object insert(Object item, Continuation<? super Long> continuation) {
        MentionData mention = (MentionData) item;
        // true asks Room to run the callable inside a transaction, and the result is delivered
        // through the continuation.
        return CoroutinesRoom.execute(this.__db, true, new MentionInsertCallable(this, mention), continuation);
    }

    @Override
    public Long getMentionId(long contentId, String nickname) {
        final String sql = "\n            SELECT id \n            FROM mention \n            WHERE contentId = ? AND nickname = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, contentId);
        _argIndex = 2;
        // A null nickname binds SQL NULL, and because NULL = NULL is not true the query then
        // matches no row and the method returns null.
        if (nickname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nickname);
        }
        // Room throws here if this is called inside a suspending transaction, since the blocking
        // query would run outside it.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final Long _result;
            // Only the first row is read; a missing row and a NULL id both give null.
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
