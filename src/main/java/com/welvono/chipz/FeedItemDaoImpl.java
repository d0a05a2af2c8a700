/*
 * Reads and writes feed_item rows grouped by a source string and ordered by currentOffset, and
 * rebuilds each row's content together with its nested related records. Writes and single-row
 * lookups suspend through CoroutinesRoom, while loadMessages, findUserIds, findLastId and
 * deleteMessage block the calling thread. loadMessages selects a window of offsets, collects the
 * distinct contentId keys and hands them to loadContentChips, which fans out to the other load
 * methods for parents, reactions, tags, assets, users, mentions, likes and thread privacy. Each
 * load method takes a LongSparseArray keyed by parent id, queries at most 999 keys at a time, and
 * either fills its values or appends into lists held in it.
 */
package com.welvono.chipz;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.app.*;
import com.welvono.modules.feed.core.data.db.FeedDatabase;
import com.welvono.platform.services.models.AssetDto;
import com.welvono.platform.services.models.AssetType;
import com.welvono.platform.services.models.ContentType;
import com.welvono.platform.services.models.ThreadPrivacyInfo;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All members share the one RoomDatabase passed to the constructor. Each blocking read or write
 * that starts on the caller's thread first calls assertNotSuspendingTransaction. The load helpers
 * skip that call and open no transaction of their own. When loadMessages reaches them, they run
 * inside its transaction.
 */
public final class FeedItemDaoImpl extends AbstractChatDao {
    /**
     * Turns the stored profileBadges text into a List<Long> in loadUserShortData, loadLikingUsers
     * and loadAllowedUsers. It is the converter's shared INSTANCE rather than a new object per
     * DAO.
     */
    public final LongListConverter listConverter = LongListConverter.INSTANCE;
    /**
     * Turns the nullable assetStatus text column into AssetDto.AssetStatus while loadAssets builds
     * each AssetData.
     */
    public final AssetStatusParser assetStatusConverter = new AssetStatusParser();
    /**
     * Used by both content loaders to turn the contentType text column into a ContentType before
     * ContentChipzData is built.
     */
    public final ContentTypeConverter contentTypeConverter = new ContentTypeConverter();
    /**
     * Parses the createdAt, childLinkedAt and expiredAt text columns into OffsetDateTime values in
     * both content loaders.
     */
    public final DateTimeConverter dateTimeConverter = new DateTimeConverter();
    /**
     * Parses the themes text column into ChipThemes in loadContentChips and loadContentBasics.
     */
    public final ChipThemesConverter userConverter = new ChipThemesConverter();
    /**
     * Turns the replyPermissionType text column into ThreadPrivacyInfo.ReplyPermissionType in
     * loadThreadPrivacy.
     */
    public final ReplyPermissionParser replyPermissionConverter = new ReplyPermissionParser();
    /**
     * Every query, prepared statement and transaction in this class goes through this database.
     * CoroutinesRoom.execute also receives it to run callables away from the caller.
     */
    public final RoomDatabase database;
    public final FeedItemInsertAdapter insertDao;
    /**
     * Prepared statement holder used by clearChatHistory. Every acquire is paired with a release
     * in a finally block so the cached statement can be handed out again to the next call.
     */
    public final FeedItemTrimQuery deleteBySourceStatement;
    /**
     * Prepared statement holder used by deleteMessage. Arguments are bound in the order source
     * first, then offset, so the binding order there must match this statement's placeholders.
     */
    public final UpdateFeedItemOffsetQuery deleteAtOffsetStatement;
    public final FeedItemUpdateAdapter updateDao;
    public final FeedItemDeleteBySource upsertDao;
    /**
     * Builds every statement holder eagerly against the same database. The methods can then
     * acquire them without further setup.
     */
    public FeedItemDaoImpl(FeedDatabase database) {
        this.database = database;
        this.insertDao = new FeedItemInsertAdapter(database);
        new FeedItemSourceAdapter(database);
        this.updateDao = new FeedItemUpdateAdapter(database);
        new FeedItemOffsetAdapter(database);
        this.upsertDao = new FeedItemDeleteBySource(database);
        this.deleteBySourceStatement = new FeedItemTrimQuery(database);
        this.deleteAtOffsetStatement = new UpdateFeedItemOffsetQuery(database);
    }
    @Override
    public final Object insert(final Object entity, final Continuation<? super Long> continuation) {
        // The cast throws ClassCastException for any entity that is not a FeedItemData. That
        // happens before any database work starts, so a wrong type writes nothing.
        final FeedItemData item = (FeedItemData) entity;
        // The true flag makes CoroutinesRoom run the insert callable inside a transaction and
        // resume the caller with the Long the callable returns.
        return CoroutinesRoom.execute(database, true, new ContentIndexInsertCallable(this, item), continuation);
    }
    @Override
    public final Object insertAll(final List<?> entity, final Continuation<? super Unit> continuation) {
        // The whole list goes to one callable inside one transaction. If the callable throws, the
        // transaction is never marked successful and none of its writes are kept.
        return CoroutinesRoom.execute(database, true, new EntityInsertCallable(this, entity), continuation);
    }
    @Override
    public final Object clearChatHistory(final String source, final Continuation<? super Unit> continuation) {
        // The statement is acquired and bound inside the callable. All database work for this call
        // therefore happens on the executor CoroutinesRoom picks, not on the suspending caller.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquire hands out the shared prepared statement. The finally block below
                // releases it even when the update throws, otherwise later calls could not reuse
                // it.
                final SupportSQLiteStatement stmt = deleteBySourceStatement.acquire();
                int _argIndex = 1;
                // A null source is bound as SQL NULL rather than skipped. This keeps argument
                // index 1 filled, so the statement never runs with an unbound placeholder.
                if (source == null) {
                    stmt.bindNull(_argIndex);
                } else {
                    stmt.bindString(_argIndex, source);
                }
                // This explicit transaction nests inside the one CoroutinesRoom opened because of
                // the true flag. If executeUpdateDelete throws, setTransactionSuccessful is
                // skipped and endTransaction rolls the change back.
                database.beginTransaction();
                try {
                    // The affected-row count returned here is ignored. The method resumes with
                    // Unit whether zero or many rows changed.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteBySourceStatement.release(stmt);
                }
            }
        }, continuation);
    }
    @Override
    public final Object deleteFeedForSource(final String source, final Continuation<? super Unit> continuation) {
        // Delegates to DeleteFeedCallable with this DAO and the source, run inside a transaction
        // because of the true flag.
        return CoroutinesRoom.execute(database, true, new DeleteFeedCallable(this, source), continuation);
    }
    @Override
    public final ArrayList<FeedItemRichData> loadMessages(final int timestamp, final int limit,
            final String source) {
        // The window is half-open and ascending by currentOffset. With timestamp 20 and limit 10
        // it returns rows whose currentOffset is 20 through 29. A limit of zero or less makes the
        // range empty, so no rows come back.
        final String _sql = "\n            SELECT * \n            FROM feed_item\n            WHERE source = ? AND currentOffset >= ? AND currentOffset < (? + ?)\n            ORDER BY currentOffset ASC\n        ";
        // Four placeholders: source, the lower bound, and the two terms of the upper-bound sum.
        // The bindings below must fill indexes 1 through 4 in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // In SQL, source = NULL is never true. A null source therefore binds cleanly but matches
        // no feed_item row, and the result is an empty list.
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        // timestamp is bound a second time as the first term of (? + ?). Both terms are bound as
        // longs, so SQLite adds them in 64-bit arithmetic and a window starting near
        // Integer.MAX_VALUE does not wrap.
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        // Throws if the current thread is inside a suspending transaction. A blocking method like
        // this one may not join such a transaction.
        database.assertNotSuspendingTransaction();
        // One transaction covers the feed query and every relation query that loadContentChips
        // triggers. All of them therefore read the same committed state, even if another writer
        // commits in between.
        database.beginTransaction();
        try {
            // The cursor is walked twice. The first pass gathers keys, and the second pass builds
            // results after the related content has been loaded.
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                // getColumnIndexOrThrow fails fast with an exception if feed_item lacks any of
                // these columns. The cursor and statement are still cleaned up by the finally
                // blocks.
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
                final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
                final int _cursorIndexOfInitPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "initPosition");
                final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                // Keys are distinct contentIds, and values start as null for loadContentChips to
                // replace. Three rows with contentIds 7, 7 and 9 collapse to two keys, so the
                // content query binds only two arguments.
                final LongSparseArray<ContentChipzRichData> _collectionContent = new LongSparseArray<ContentChipzRichData>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                    _collectionContent.put(_tmpKey, null);
                }
                // Rewinds to before the first row. Without it, the second loop's first moveToNext
                // would return false and the method would return an empty list despite matching
                // rows.
                _cursor.moveToPosition(-1);
                // Must finish before the second pass, which only reads from _collectionContent.
                // Content ids with no content_chips_data row keep their null value.
                loadContentChips(_collectionContent);
                // Sized to the row count so the list does not grow while rows are added. Result
                // order follows the query's ascending currentOffset.
                final ArrayList<FeedItemRichData> _result = new ArrayList<FeedItemRichData>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final FeedItemRichData _item;
                    final FeedItemData _tmpItem;
                    final String _tmpSource;
                    // source is nullable in the row, so its null is read with isNull and stored as
                    // a Java null instead of calling getString.
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                    final int _tmpCurrentOffset;
                    _tmpCurrentOffset = _cursor.getInt(_cursorIndexOfCurrentOffset);
                    final int _tmpInitPosition;
                    _tmpInitPosition = _cursor.getInt(_cursorIndexOfInitPosition);
                    final String _tmpBatchId;
                    if (_cursor.isNull(_cursorIndexOfBatchId)) {
                        _tmpBatchId = null;
                    } else {
                        _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                    }
                    // The constructor takes contentId before source, which differs from the column
                    // order read above. Swapping these two arguments would not compile because
                    // their types differ.
                    _tmpItem = new FeedItemData(_tmpContentId, _tmpSource, _tmpCurrentOffset, _tmpInitPosition, _tmpBatchId);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    // id is not a constructor argument of FeedItemData and is set after
                    // construction.
                    _tmpItem.id = _tmpId;
                    final ContentChipzRichData _tmpContent;
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentId);
                    // Looks up the content loaded for this row's contentId. It is null when no
                    // content row exists, and FeedItemRichData then receives a null content.
                    _tmpContent = _collectionContent.get(_tmpKey_1, null);
                    _item = new FeedItemRichData(_tmpItem, _tmpContent);
                    _result.add(_item);
                }
                // Marked successful only after every row is built. An exception earlier leaves it
                // unmarked, and endTransaction rolls back, which changes nothing for this
                // read-only work.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the RoomSQLiteQuery is released back to its shared pool
                // on every path, including exceptions thrown while mapping rows.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction in the outer finally, after the cursor is closed. The
            // transaction is closed even if opening the cursor itself failed.
            database.endTransaction();
        }
    }
    @Override
    public final ArrayList<FeedItemData> findUserIds(final String source) {
        // Returns every feed_item row of one source in ascending currentOffset order, with no
        // window and no related content. No transaction is opened because only one query runs.
        final String _sql = "\n            SELECT * \n            FROM feed_item \n            WHERE source = ?\n            ORDER BY currentOffset ASC\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        database.assertNotSuspendingTransaction();
        // The false flag is passed for the query's copy option, and no transaction wraps this
        // single read.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
            final int _cursorIndexOfInitPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "initPosition");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final ArrayList<FeedItemData> _result = new ArrayList<FeedItemData>(_cursor.getCount());
            // A cursor with no rows skips this loop, so the method returns an empty list rather
            // than null.
            while (_cursor.moveToNext()) {
                final FeedItemData _item;
                final FeedItemData _tmpItem;
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final long _tmpContentId;
                _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                final int _tmpCurrentOffset;
                _tmpCurrentOffset = _cursor.getInt(_cursorIndexOfCurrentOffset);
                final int _tmpInitPosition;
                _tmpInitPosition = _cursor.getInt(_cursorIndexOfInitPosition);
                final String _tmpBatchId;
                if (_cursor.isNull(_cursorIndexOfBatchId)) {
                    _tmpBatchId = null;
                } else {
                    _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                }
                _tmpItem = new FeedItemData(_tmpContentId, _tmpSource, _tmpCurrentOffset, _tmpInitPosition, _tmpBatchId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id column is copied into each FeedItemData after construction, matching how
                // loadMessages builds the same type.
                _tmpItem.id = _tmpId;
                _item = _tmpItem;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    @Override
    public final Object getItemByContent(final String source, final long id,
            final Continuation<? super FeedItemData> continuation) {
        // Looks up the single feed_item row for one content id within one source. If several rows
        // matched, only what ContentItemQueryCallable reads from the cursor is returned.
        final String _sql = "\n            SELECT * \n            FROM feed_item \n            WHERE contentId = ? AND source = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The id is bound at index 1 because contentId = ? is the first placeholder in the SQL.
        // Source goes to index 2, and swapping them would compare the id against the source
        // column.
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
        // pending query work.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag runs the lookup without a transaction. The statement is bound here on the
        // caller's thread but is read inside ContentItemQueryCallable on the executor.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new ContentItemQueryCallable(this, _statement), continuation);
    }
    @Override
    public final Object updateStatus(final String source, final int timestamp, final Continuation<? super FeedItemData> continuation) {
        // Picks one row of the source by position. With timestamp 3 it skips three rows and
        // returns the fourth, or nothing if the source has three rows or fewer. There is no ORDER
        // BY, so position follows the order in which SQLite returns rows.
        final String _sql = "\n            SELECT * \n            FROM feed_item \n            WHERE source = ?\n            LIMIT 1\n            OFFSET ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 2;
        // The timestamp parameter fills the OFFSET placeholder, not a column comparison.
        _statement.bindLong(_argIndex, timestamp);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Runs outside a transaction. ItemOffsetQueryCallable receives the bound statement and
        // produces the FeedItemData the caller resumes with.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new ItemOffsetQueryCallable(this, _statement), continuation);
    }
    @Override
    public final Object countUnread(final String source, final int timestamp, final int limit,
            final Continuation<? super Integer> continuation) {
        // Uses the same half-open currentOffset window as loadMessages, so for the same arguments
        // it counts exactly the rows loadMessages would return. COUNT(id) skips rows whose id is
        // null.
        final String _sql = "\n            SELECT COUNT(id) \n            FROM feed_item\n            WHERE source = ? AND currentOffset >= ? AND currentOffset < (? + ?)\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 4;
        _statement.bindLong(_argIndex, limit);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The callable owns the statement from here on. It closes the cursor and releases the
        // statement itself, because the enclosing method returns before the query runs.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // An aggregate COUNT always yields one row, and its value is an integer. With
                    // no matching rows the result is therefore 0, and the null branches would need
                    // an empty cursor or a null value.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Releasing in the callable's finally returns the statement to the pool once
                    // the suspended read completes or fails.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
    @Override
    public final Long findLastId(final int timestamp, final String source) {
        // Returns the id of a row whose currentOffset equals timestamp exactly, not a range. There
        // is no ORDER BY, so when several rows share that offset the query does not fix which id
        // comes first.
        final String _sql = "\n            SELECT id\n            FROM feed_item \n            WHERE source = ? AND currentOffset = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        // This is a blocking read, so it must not be called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Long _result;
            // moveToFirst is false when nothing matches, and the method then returns null. An
            // unmatched offset and a null id column therefore look the same to the caller.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    @Override
    public final void deleteMessage(final int timestamp, final String source) {
        // Checked before acquiring the statement, so a rejected call never holds the shared
        // statement.
        database.assertNotSuspendingTransaction();
        // The shared prepared statement is released in the finally block below. It is released
        // even if binding or execution throws.
        final SupportSQLiteStatement _stmt = deleteAtOffsetStatement.acquire();
        int _argIndex = 1;
        if (source == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, source);
        }
        _argIndex = 2;
        // The offset is bound second, after source. The two bindings must stay in this order to
        // match the statement's placeholder positions.
        _stmt.bindLong(_argIndex, timestamp);
        // The transaction makes the statement's effect all-or-nothing. If executeUpdateDelete
        // throws, setTransactionSuccessful is skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAtOffsetStatement.release(_stmt);
        }
    }
    /**
     * Maps stored text to AssetType by exact, case-sensitive name. For example "UGC" gives
     * AssetType.UGC while "ugc" throws. Null returns null, and any text not listed throws
     * IllegalArgumentException, which propagates out of loadAssets and any loader that called it.
     */
    public final AssetType toAssetType(final String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "BASE": {
                return AssetType.BASE;
            }
            case "ORIGINAL": {
                return AssetType.ORIGINAL;
            }
            case "ORIGIN": {
                return AssetType.ORIGIN;
            }
            case "TRAILER": {
                return AssetType.TRAILER;
            }
            case "VOICE": {
                return AssetType.VOICE;
            }
            case "MUSIC": {
                return AssetType.MUSIC;
            }
            case "UGC": {
                return AssetType.UGC;
            }
            case "UGC_ORIGINAL": {
                return AssetType.UGC_ORIGINAL;
            }
            case "UGC_FOR_DOWNLOAD": {
                return AssetType.UGC_FOR_DOWNLOAD;
            }
            case "UGC_POST_IMAGE": {
                return AssetType.UGC_POST_IMAGE;
            }
            case "UGC_TRANSCODED": {
                return AssetType.UGC_TRANSCODED;
            }
            case "UGC_HISTOGRAM": {
                return AssetType.UGC_HISTOGRAM;
            }
            case "UGC_STREAM": {
                return AssetType.UGC_STREAM;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    /**
     * Appends AssetData rows to the lists the caller already stored under each contentId. A key
     * whose value is null receives nothing because such rows are skipped, so callers seed every
     * key with a list first.
     */
    public final void loadAssets(final LongSparseArray<ArrayList<AssetData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches copy the caller's list references rather than nulls. The recursive call
        // therefore appends straight into the caller's lists, and no putAll is needed afterwards.
        // With 1500 keys the calls take 999 and then 501 keys.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<AssetData>> _tmpInnerMap = new LongSparseArray<ArrayList<AssetData>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadAssets(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<AssetData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadAssets(_tmpInnerMap);
            }
            return;
        }
        // The columns are named explicitly so that the fixed cursor indexes 0 through 10 below
        // line up with this SELECT order.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`contentId`,`filePath`,`playlistPath`,`sharePath`,`fileSize`,`duration`,`cdnId`,`screenshotPath`,`assetTypeEnum`,`assetStatus` FROM `assets_data` WHERE `contentId` IN (");
        // The returned count sizes the statement below, so it must equal the number of keys bound
        // in the following loop.
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        // Zero fixed arguments come before the keys. Every bound argument is therefore a key from
        // _map.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            // Each call binds the key at map position i, and its return value becomes the next
            // argument index. For three keys the arguments land at indexes 1, 2 and 3.
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        // No transaction is opened here. When reached through loadMessages, this query runs inside
        // that method's transaction.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contentId");
            // If the result has no contentId column the map is left unchanged. Returning inside
            // the try still runs the finally block that closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfContentId = 1;
            final int _cursorIndexOfFilePath = 2;
            final int _cursorIndexOfPlaylistPath = 3;
            final int _cursorIndexOfSharePath = 4;
            final int _cursorIndexOfFileSize = 5;
            final int _cursorIndexOfDuration = 6;
            final int _cursorIndexOfCdnId = 7;
            final int _cursorIndexOfScreenshotPath = 8;
            final int _cursorIndexOfAssetTypeEnum = 9;
            final int _cursorIndexOfAssetStatus = 10;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // The key is read through the looked-up column index, while the fields below use
                // the fixed indexes. Rows whose contentId has no list in _map are ignored.
                final ArrayList<AssetData> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final AssetData _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final Long _tmpContentId;
                    if (_cursor.isNull(_cursorIndexOfContentId)) {
                        _tmpContentId = null;
                    } else {
                        _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                    }
                    final String _tmpFilePath;
                    if (_cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                    }
                    final String _tmpPlaylistPath;
                    if (_cursor.isNull(_cursorIndexOfPlaylistPath)) {
                        _tmpPlaylistPath = null;
                    } else {
                        _tmpPlaylistPath = _cursor.getString(_cursorIndexOfPlaylistPath);
                    }
                    final String _tmpSharePath;
                    if (_cursor.isNull(_cursorIndexOfSharePath)) {
                        _tmpSharePath = null;
                    } else {
                        _tmpSharePath = _cursor.getString(_cursorIndexOfSharePath);
                    }
                    final Integer _tmpFileSize;
                    if (_cursor.isNull(_cursorIndexOfFileSize)) {
                        _tmpFileSize = null;
                    } else {
                        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
                    }
                    final Integer _tmpDuration;
                    if (_cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                    }
                    final Long _tmpCdnId;
                    if (_cursor.isNull(_cursorIndexOfCdnId)) {
                        _tmpCdnId = null;
                    } else {
                        _tmpCdnId = _cursor.getLong(_cursorIndexOfCdnId);
                    }
                    final String _tmpScreenshotPath;
                    if (_cursor.isNull(_cursorIndexOfScreenshotPath)) {
                        _tmpScreenshotPath = null;
                    } else {
                        _tmpScreenshotPath = _cursor.getString(_cursorIndexOfScreenshotPath);
                    }
                    final AssetType _tmpAssetTypeEnum;
                    // An assetTypeEnum value not listed in toAssetType throws here and aborts the
                    // whole load, including loadMessages when called from there.
                    _tmpAssetTypeEnum = toAssetType(_cursor.getString(_cursorIndexOfAssetTypeEnum));
                    final AssetDto.AssetStatus _tmpAssetStatus;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfAssetStatus)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfAssetStatus);
                    }
                    _tmpAssetStatus = assetStatusConverter.parseAssetStatus(_tmp_1);
                    _item_1 = new AssetData(_tmpId, _tmpContentId, _tmpFilePath, _tmpPlaylistPath, _tmpSharePath, _tmpFileSize, _tmpDuration, _tmpCdnId, _tmpScreenshotPath, _tmpAssetTypeEnum, _tmpAssetStatus);
                    // Assets are appended in the order the cursor returns them. The query has no
                    // ORDER BY, so that order is whatever SQLite produces.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Replaces null values in _map with a ContentChipzRichData per content id, building its nested
     * records through the other load methods. Ids with no content_chips_data row keep their null
     * value.
     */
    public final void loadContentChips(final LongSparseArray<ContentChipzRichData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches for single-valued relations are seeded with null keys, and the recursive call
        // fills the batch map, not _map. The results reach _map only through _map.putAll(_tmpInnerMap)
        // after each batch; dropping that call would leave every caller entry at its seeded null.
        // With 2500 keys the calls take 999, 999 and 502 keys.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ContentChipzRichData> _tmpInnerMap = new LongSparseArray<ContentChipzRichData>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadContentChips(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ContentChipzRichData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadContentChips(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // The same 25 columns as loadContentBasics, in the same order. The fixed indexes 0 through
        // 24 below depend on this column list.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`contentType`,`title`,`description`,`viewCount`,`likeCount`,`commentCount`,`shareCount`,`createdAt`,`childLinkedAt`,`isDraft`,`isLiked`,`isPromo`,`isViewed`,`isBookmarked`,`contentParentId`,`contentChildCount`,`isPrivate`,`expiredAt`,`isForcedAdult`,`userId`,`childIndex`,`isHidden`,`themes`,`cover` FROM `content_chips_data` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // If the result lacks an id column the method returns with _map untouched. The finally
            // block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfContentType = 1;
            final int _cursorIndexOfTitle = 2;
            final int _cursorIndexOfDescription = 3;
            final int _cursorIndexOfViewCount = 4;
            final int _cursorIndexOfLikeCount = 5;
            final int _cursorIndexOfCommentCount = 6;
            final int _cursorIndexOfShareCount = 7;
            final int _cursorIndexOfCreatedAt = 8;
            final int _cursorIndexOfChildLinkedAt = 9;
            final int _cursorIndexOfIsDraft = 10;
            final int _cursorIndexOfIsLiked = 11;
            final int _cursorIndexOfIsPromo = 12;
            final int _cursorIndexOfIsViewed = 13;
            final int _cursorIndexOfIsBookmarked = 14;
            final int _cursorIndexOfContentParentId = 15;
            final int _cursorIndexOfContentChildCount = 16;
            final int _cursorIndexOfIsPrivate = 17;
            final int _cursorIndexOfExpiredAt = 18;
            final int _cursorIndexOfIsForcedAdult = 19;
            final int _cursorIndexOfUserId = 20;
            final int _cursorIndexOfChildIndex = 21;
            final int _cursorIndexOfIsHidden = 22;
            final int _cursorIndexOfThemes = 23;
            final int _cursorIndexOfCover = 24;
            // There is one map per relation. Single-valued relations (parent, user, thread
            // privacy) are seeded with null for their loader to replace. List relations are seeded
            // with empty lists to be appended to.
            final LongSparseArray<ContentChipzWithAssetsAndLikesData> _collectionParent = new LongSparseArray<ContentChipzWithAssetsAndLikesData>();
            final LongSparseArray<ArrayList<ReactionsRichData>> _collectionOwnUserReactions = new LongSparseArray<ArrayList<ReactionsRichData>>();
            final LongSparseArray<ArrayList<ShortTagData>> _collectionTags = new LongSparseArray<ArrayList<ShortTagData>>();
            final LongSparseArray<ArrayList<AssetData>> _collectionAssets = new LongSparseArray<ArrayList<AssetData>>();
            final LongSparseArray<UserShortData2> _collectionUser = new LongSparseArray<UserShortData2>();
            final LongSparseArray<ArrayList<MentionRichData>> _collectionMentions = new LongSparseArray<ArrayList<MentionRichData>>();
            final LongSparseArray<ArrayList<UserShortData2>> _collectionLikedUsers = new LongSparseArray<ArrayList<UserShortData2>>();
            final LongSparseArray<ThreadPrivacyInfoRichData> _collectionThreadPrivacy = new LongSparseArray<ThreadPrivacyInfoRichData>();
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // A parent key is added only when contentParentId is not null. Content without a
                // parent adds nothing, and its parent stays null below.
                if (!_cursor.isNull(_cursorIndexOfContentParentId)) {
                    _tmpKey = _cursor.getLong(_cursorIndexOfContentParentId);
                    _collectionParent.put(_tmpKey, null);
                }
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                // A list is created only when absent, so a content id seen twice keeps one list.
                // Replacing it would drop anything already collected under that id.
                if (_collectionOwnUserReactions.get(_tmpKey_1, null) == null) {
                    _collectionOwnUserReactions.put(_tmpKey_1, new ArrayList<ReactionsRichData>());
                }
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                if (_collectionTags.get(_tmpKey_2, null) == null) {
                    _collectionTags.put(_tmpKey_2, new ArrayList<ShortTagData>());
                }
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                if (_collectionAssets.get(_tmpKey_3, null) == null) {
                    _collectionAssets.put(_tmpKey_3, new ArrayList<AssetData>());
                }
                final long _tmpKey_4;
                // The user key comes from userId, not from the content id. Several contents by the
                // same user share one key and one query argument.
                if (!_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpKey_4 = _cursor.getLong(_cursorIndexOfUserId);
                    _collectionUser.put(_tmpKey_4, null);
                }
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                if (_collectionMentions.get(_tmpKey_5, null) == null) {
                    _collectionMentions.put(_tmpKey_5, new ArrayList<MentionRichData>());
                }
                final long _tmpKey_6;
                _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                if (_collectionLikedUsers.get(_tmpKey_6, null) == null) {
                    _collectionLikedUsers.put(_tmpKey_6, new ArrayList<UserShortData2>());
                }
                final long _tmpKey_7;
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                // Thread privacy is keyed by the content's own id and seeded with null.
                // loadThreadPrivacy replaces the null only when a thread_privacy_info row exists.
                _collectionThreadPrivacy.put(_tmpKey_7, null);
            }
            // Rewinds so the second pass sees every row again after the relation maps are filled.
            _cursor.moveToPosition(-1);
            // Each loader fills only the map passed to it, so their order among themselves does
            // not change the result. All of them must finish before the second pass reads the
            // maps.
            loadContentBasics(_collectionParent);
            loadReactionCounts(_collectionOwnUserReactions);
            loadShortTags(_collectionTags);
            loadAssets(_collectionAssets);
            loadUserShortData(_collectionUser);
            loadMentions(_collectionMentions);
            loadLikingUsers(_collectionLikedUsers);
            loadThreadPrivacy(_collectionThreadPrivacy);
            while (_cursor.moveToNext()) {
                final long _tmpKey_8;
                _tmpKey_8 = _cursor.getLong(_itemKeyIndex);
                // Only ids requested in _map are built. The query filters by the same keys, so
                // this mostly guards against rows outside the current batch.
                if (_map.containsKey(_tmpKey_8)) {
                    final ContentChipzRichData _item_1;
                    final ContentChipzData _tmpContent;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final ContentType _tmpContentType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContentType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContentType);
                    }
                    _tmpContentType = contentTypeConverter.toContentType(_tmp);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final int _tmpViewCount;
                    _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                    final int _tmpLikeCount;
                    _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                    final int _tmpCommentCount;
                    _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                    final int _tmpShareCount;
                    _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
                    final OffsetDateTime _tmpCreatedAt;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
                    }
                    // Dates are stored as text, and dateTimeConverter parses them. A null column
                    // hands null to the converter.
                    _tmpCreatedAt = dateTimeConverter.toOffsetDateTime(_tmp_1);
                    final OffsetDateTime _tmpChildLinkedAt;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfChildLinkedAt);
                    }
                    _tmpChildLinkedAt = dateTimeConverter.toOffsetDateTime(_tmp_2);
                    final boolean _tmpIsDraft;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft);
                    // Booleans are stored as integers, and any non-zero value reads as true: 1 or
                    // 2 give true, and 0 gives false.
                    _tmpIsDraft = _tmp_3 != 0;
                    final boolean _tmpIsLiked;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsLiked);
                    _tmpIsLiked = _tmp_4 != 0;
                    final boolean _tmpIsPromo;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsPromo);
                    _tmpIsPromo = _tmp_5 != 0;
                    final boolean _tmpIsViewed;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewed);
                    _tmpIsViewed = _tmp_6 != 0;
                    final boolean _tmpIsBookmarked;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                    _tmpIsBookmarked = _tmp_7 != 0;
                    final Long _tmpContentParentId;
                    if (_cursor.isNull(_cursorIndexOfContentParentId)) {
                        _tmpContentParentId = null;
                    } else {
                        _tmpContentParentId = _cursor.getLong(_cursorIndexOfContentParentId);
                    }
                    final int _tmpContentChildCount;
                    _tmpContentChildCount = _cursor.getInt(_cursorIndexOfContentChildCount);
                    final boolean _tmpIsPrivate;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsPrivate);
                    _tmpIsPrivate = _tmp_8 != 0;
                    final OffsetDateTime _tmpExpiredAt;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfExpiredAt);
                    }
                    _tmpExpiredAt = dateTimeConverter.toOffsetDateTime(_tmp_9);
                    final boolean _tmpIsForcedAdult;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsForcedAdult);
                    _tmpIsForcedAdult = _tmp_10 != 0;
                    final Long _tmpUserId;
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                    }
                    final Integer _tmpChildIndex;
                    if (_cursor.isNull(_cursorIndexOfChildIndex)) {
                        _tmpChildIndex = null;
                    } else {
                        _tmpChildIndex = _cursor.getInt(_cursorIndexOfChildIndex);
                    }
                    final boolean _tmpIsHidden;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfIsHidden);
                    _tmpIsHidden = _tmp_11 != 0;
                    final ChipThemes _tmpThemes;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfThemes)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfThemes);
                    }
                    _tmpThemes = userConverter.parseConfig(_tmp_12);
                    final String _tmpCover;
                    if (_cursor.isNull(_cursorIndexOfCover)) {
                        _tmpCover = null;
                    } else {
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                    }
                    _tmpContent = new ContentChipzData(_tmpId, _tmpContentType, _tmpTitle, _tmpDescription, _tmpViewCount, _tmpLikeCount, _tmpCommentCount, _tmpShareCount, _tmpCreatedAt, _tmpChildLinkedAt, _tmpIsDraft, _tmpIsLiked, _tmpIsPromo, _tmpIsViewed, _tmpIsBookmarked, _tmpContentParentId, _tmpContentChildCount, _tmpIsPrivate, _tmpExpiredAt, _tmpIsForcedAdult, _tmpUserId, _tmpChildIndex, _tmpIsHidden, _tmpThemes, _tmpCover);
                    final ContentChipzWithAssetsAndLikesData _tmpParent;
                    // The parent is looked up only when contentParentId is not null. A parent id
                    // whose record was not found also yields null, because the seeded value was
                    // never replaced.
                    if (!_cursor.isNull(_cursorIndexOfContentParentId)) {
                        final long _tmpKey_9;
                        _tmpKey_9 = _cursor.getLong(_cursorIndexOfContentParentId);
                        _tmpParent = _collectionParent.get(_tmpKey_9, null);
                    } else {
                        _tmpParent = null;
                    }
                    final ArrayList<ReactionsRichData> _tmpOwnUserReactions;
                    final long _tmpKey_10;
                    _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
                    _tmpOwnUserReactions = _collectionOwnUserReactions.get(_tmpKey_10, null);
                    final ArrayList<ShortTagData> _tmpTags;
                    final long _tmpKey_11;
                    _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
                    _tmpTags = _collectionTags.get(_tmpKey_11, null);
                    final ArrayList<AssetData> _tmpAssets;
                    final long _tmpKey_12;
                    _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
                    _tmpAssets = _collectionAssets.get(_tmpKey_12, null);
                    final UserShortData2 _tmpUser;
                    if (!_cursor.isNull(_cursorIndexOfUserId)) {
                        final long _tmpKey_13;
                        _tmpKey_13 = _cursor.getLong(_cursorIndexOfUserId);
                        _tmpUser = _collectionUser.get(_tmpKey_13, null);
                    } else {
                        _tmpUser = null;
                    }
                    final ArrayList<MentionRichData> _tmpMentions;
                    final long _tmpKey_14;
                    _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
                    _tmpMentions = _collectionMentions.get(_tmpKey_14, null);
                    final ArrayList<UserShortData2> _tmpLikedUsers;
                    final long _tmpKey_15;
                    _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
                    _tmpLikedUsers = _collectionLikedUsers.get(_tmpKey_15, null);
                    final ThreadPrivacyInfoRichData _tmpThreadPrivacy;
                    final long _tmpKey_16;
                    _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
                    _tmpThreadPrivacy = _collectionThreadPrivacy.get(_tmpKey_16, null);
                    // Missing list relations fall back to new empty lists, so ContentChipzRichData
                    // never receives a null list. The parent, user and thread privacy arguments
                    // may still be null.
                    _item_1 = new ContentChipzRichData(_tmpContent, _tmpParent, _tmpOwnUserReactions != null ? _tmpOwnUserReactions : new ArrayList<ReactionsRichData>(), _tmpTags != null ? _tmpTags : new ArrayList<ShortTagData>(), _tmpAssets != null ? _tmpAssets : new ArrayList<AssetData>(), _tmpUser, _tmpMentions != null ? _tmpMentions : new ArrayList<MentionRichData>(), _tmpLikedUsers != null ? _tmpLikedUsers : new ArrayList<UserShortData2>(), _tmpThreadPrivacy);
                    // Put overwrites the seeded null under the same key, so the caller reads the
                    // built record from the map it passed in.
                    _map.put(_tmpKey_8, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Fills _map with content records that carry only their user, assets and own reactions. It
     * loads no parent, tags, mentions, likes or thread privacy, so a parent chain stops after one
     * level.
     */
    public final void loadContentBasics(final LongSparseArray<ContentChipzWithAssetsAndLikesData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches are seeded with nulls like loadContentChips, so each recursive call is followed
        // by a putAll into _map. With 2000 keys the calls take 999, 999 and 2 keys.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ContentChipzWithAssetsAndLikesData> _tmpInnerMap = new LongSparseArray<ContentChipzWithAssetsAndLikesData>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadContentBasics(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ContentChipzWithAssetsAndLikesData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadContentBasics(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`contentType`,`title`,`description`,`viewCount`,`likeCount`,`commentCount`,`shareCount`,`createdAt`,`childLinkedAt`,`isDraft`,`isLiked`,`isPromo`,`isViewed`,`isBookmarked`,`contentParentId`,`contentChildCount`,`isPrivate`,`expiredAt`,`isForcedAdult`,`userId`,`childIndex`,`isHidden`,`themes`,`cover` FROM `content_chips_data` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfContentType = 1;
            final int _cursorIndexOfTitle = 2;
            final int _cursorIndexOfDescription = 3;
            final int _cursorIndexOfViewCount = 4;
            final int _cursorIndexOfLikeCount = 5;
            final int _cursorIndexOfCommentCount = 6;
            final int _cursorIndexOfShareCount = 7;
            final int _cursorIndexOfCreatedAt = 8;
            final int _cursorIndexOfChildLinkedAt = 9;
            final int _cursorIndexOfIsDraft = 10;
            final int _cursorIndexOfIsLiked = 11;
            final int _cursorIndexOfIsPromo = 12;
            final int _cursorIndexOfIsViewed = 13;
            final int _cursorIndexOfIsBookmarked = 14;
            final int _cursorIndexOfContentParentId = 15;
            final int _cursorIndexOfContentChildCount = 16;
            final int _cursorIndexOfIsPrivate = 17;
            final int _cursorIndexOfExpiredAt = 18;
            final int _cursorIndexOfIsForcedAdult = 19;
            final int _cursorIndexOfUserId = 20;
            final int _cursorIndexOfChildIndex = 21;
            final int _cursorIndexOfIsHidden = 22;
            final int _cursorIndexOfThemes = 23;
            final int _cursorIndexOfCover = 24;
            // Three relation maps: users seeded with null for replacement, and assets and
            // reactions seeded with empty lists for appending.
            final LongSparseArray<UserShortData2> _collectionUser = new LongSparseArray<UserShortData2>();
            final LongSparseArray<ArrayList<AssetData>> _collectionAssets = new LongSparseArray<ArrayList<AssetData>>();
            final LongSparseArray<ArrayList<ReactionsRichData>> _collectionOwnUserReactions = new LongSparseArray<ArrayList<ReactionsRichData>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey_17;
                // A user key is added only when userId is not null. Content without a user leaves
                // the user null below.
                if (!_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpKey_17 = _cursor.getLong(_cursorIndexOfUserId);
                    _collectionUser.put(_tmpKey_17, null);
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                if (_collectionAssets.get(_tmpKey, null) == null) {
                    _collectionAssets.put(_tmpKey, new ArrayList<AssetData>());
                }
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                if (_collectionOwnUserReactions.get(_tmpKey_1, null) == null) {
                    _collectionOwnUserReactions.put(_tmpKey_1, new ArrayList<ReactionsRichData>());
                }
            }
            // Rewind required so the second pass can read the same rows after the three loaders
            // run.
            _cursor.moveToPosition(-1);
            // Each of these calls fills only its own map. All three must complete before the
            // second loop reads the maps.
            loadUserShortData(_collectionUser);
            loadAssets(_collectionAssets);
            loadReactionCounts(_collectionOwnUserReactions);
            while (_cursor.moveToNext()) {
                // Rows with a null id are skipped before any key lookup, so a null id never
                // reaches getLong and the map check.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
                    if (_map.containsKey(_tmpKey_2)) {
                        final ContentChipzWithAssetsAndLikesData _item_1;
                        final ContentChipzData _tmpContent;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final ContentType _tmpContentType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfContentType);
                        }
                        _tmpContentType = contentTypeConverter.toContentType(_tmp);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final int _tmpViewCount;
                        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        final int _tmpCommentCount;
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        final int _tmpShareCount;
                        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
                        final OffsetDateTime _tmpCreatedAt;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = dateTimeConverter.toOffsetDateTime(_tmp_1);
                        final OffsetDateTime _tmpChildLinkedAt;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfChildLinkedAt);
                        }
                        _tmpChildLinkedAt = dateTimeConverter.toOffsetDateTime(_tmp_2);
                        final boolean _tmpIsDraft;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft);
                        _tmpIsDraft = _tmp_3 != 0;
                        final boolean _tmpIsLiked;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsLiked);
                        _tmpIsLiked = _tmp_4 != 0;
                        final boolean _tmpIsPromo;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPromo);
                        _tmpIsPromo = _tmp_5 != 0;
                        final boolean _tmpIsViewed;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewed);
                        _tmpIsViewed = _tmp_6 != 0;
                        final boolean _tmpIsBookmarked;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                        _tmpIsBookmarked = _tmp_7 != 0;
                        final Long _tmpContentParentId;
                        if (_cursor.isNull(_cursorIndexOfContentParentId)) {
                            _tmpContentParentId = null;
                        } else {
                            _tmpContentParentId = _cursor.getLong(_cursorIndexOfContentParentId);
                        }
                        final int _tmpContentChildCount;
                        _tmpContentChildCount = _cursor.getInt(_cursorIndexOfContentChildCount);
                        final boolean _tmpIsPrivate;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsPrivate);
                        _tmpIsPrivate = _tmp_8 != 0;
                        final OffsetDateTime _tmpExpiredAt;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfExpiredAt)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfExpiredAt);
                        }
                        _tmpExpiredAt = dateTimeConverter.toOffsetDateTime(_tmp_9);
                        final boolean _tmpIsForcedAdult;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsForcedAdult);
                        _tmpIsForcedAdult = _tmp_10 != 0;
                        final Long _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        }
                        final Integer _tmpChildIndex;
                        if (_cursor.isNull(_cursorIndexOfChildIndex)) {
                            _tmpChildIndex = null;
                        } else {
                            _tmpChildIndex = _cursor.getInt(_cursorIndexOfChildIndex);
                        }
                        final boolean _tmpIsHidden;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsHidden);
                        _tmpIsHidden = _tmp_11 != 0;
                        final ChipThemes _tmpThemes;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfThemes)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfThemes);
                        }
                        _tmpThemes = userConverter.parseConfig(_tmp_12);
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        _tmpContent = new ContentChipzData(_tmpId, _tmpContentType, _tmpTitle, _tmpDescription, _tmpViewCount, _tmpLikeCount, _tmpCommentCount, _tmpShareCount, _tmpCreatedAt, _tmpChildLinkedAt, _tmpIsDraft, _tmpIsLiked, _tmpIsPromo, _tmpIsViewed, _tmpIsBookmarked, _tmpContentParentId, _tmpContentChildCount, _tmpIsPrivate, _tmpExpiredAt, _tmpIsForcedAdult, _tmpUserId, _tmpChildIndex, _tmpIsHidden, _tmpThemes, _tmpCover);
                        final UserShortData2 _tmpUser;
                        if (!_cursor.isNull(_cursorIndexOfUserId)) {
                            final long _tmpKey_18;
                            _tmpKey_18 = _cursor.getLong(_cursorIndexOfUserId);
                            _tmpUser = _collectionUser.get(_tmpKey_18, null);
                        } else {
                            _tmpUser = null;
                        }
                        final ArrayList<AssetData> _tmpAssets;
                        final long _tmpKey_19;
                        _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAssets = _collectionAssets.get(_tmpKey_19, null);
                        final ArrayList<ReactionsRichData> _tmpOwnUserReactions;
                        final long _tmpKey_20;
                        _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
                        _tmpOwnUserReactions = _collectionOwnUserReactions.get(_tmpKey_20, null);
                        // Asset and reaction lists fall back to new empty lists when absent. Only
                        // the user may be null in the built record.
                        _item_1 = new ContentChipzWithAssetsAndLikesData(_tmpContent, _tmpUser, _tmpAssets != null ? _tmpAssets : new ArrayList<AssetData>(), _tmpOwnUserReactions != null ? _tmpOwnUserReactions : new ArrayList<ReactionsRichData>());
                        // Replaces the seeded null under the requested key. The caller's
                        // loadContentChips later reads it by contentParentId.
                        _map.put(_tmpKey_2, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Appends MentionRichData to the list seeded under each contentId. Each mention carries its
     * own parameters list, and keys whose value is null are skipped.
     */
    public final void loadMentions(final LongSparseArray<ArrayList<MentionRichData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches share the caller's list references, so the recursive calls append into the
        // caller's lists and no putAll is needed.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<MentionRichData>> _tmpInnerMap = new LongSparseArray<ArrayList<MentionRichData>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMentions(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<MentionRichData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadMentions(_tmpInnerMap);
            }
            return;
        }
        // The four columns fix the positions used below: contentId 0, nickname 1, userId 2, id 3.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `contentId`,`nickname`,`userId`,`id` FROM `mention` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfContentId = 0;
            final int _cursorIndexOfNickname = 1;
            final int _cursorIndexOfUserId = 2;
            final int _cursorIndexOfId = 3;
            // Parameters are keyed by the mention row's id column, with one list per mention.
            // loadMentionParameters fills them before the mentions are built.
            final LongSparseArray<ArrayList<MentionParameters>> _collectionParameters = new LongSparseArray<ArrayList<MentionParameters>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                if (_collectionParameters.get(_tmpKey, null) == null) {
                    _collectionParameters.put(_tmpKey, new ArrayList<MentionParameters>());
                }
            }
            // Rewinds so the second pass can build mentions after the parameters are loaded.
            _cursor.moveToPosition(-1);
            loadMentionParameters(_collectionParameters);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                final ArrayList<MentionRichData> _tmpRelation = _map.get(_tmpKey_1, null);
                if (_tmpRelation != null) {
                    final MentionRichData _item_1;
                    final MentionData _tmpMention;
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                    final String _tmpNickname;
                    if (_cursor.isNull(_cursorIndexOfNickname)) {
                        _tmpNickname = null;
                    } else {
                        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                    }
                    final Long _tmpUserId;
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                    }
                    _tmpMention = new MentionData(_tmpContentId, _tmpNickname, _tmpUserId);
                    final long _tmpPosition;
                    _tmpPosition = _cursor.getLong(_cursorIndexOfId);
                    // The id column value is copied into the mention's position field after
                    // construction. The same value keys the parameters lookup below.
                    _tmpMention.position = _tmpPosition;
                    final ArrayList<MentionParameters> _tmpParameters;
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpParameters = _collectionParameters.get(_tmpKey_2, null);
                    // A mention with no parameter rows gets a new empty list, never null.
                    _item_1 = new MentionRichData(_tmpMention, _tmpParameters != null ? _tmpParameters : new ArrayList<MentionParameters>());
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Appends MentionParameters rows to the list stored under each mentionId. Keys whose value is
     * null receive nothing.
     */
    public final void loadMentionParameters(final LongSparseArray<ArrayList<MentionParameters>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches share the caller's list references, so results reach the caller's lists without
        // a putAll.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<MentionParameters>> _tmpInnerMap = new LongSparseArray<ArrayList<MentionParameters>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMentionParameters(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<MentionParameters>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadMentionParameters(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `mentionId`,`centerX`,`centerY`,`width`,`height`,`angle`,`id` FROM `mention_parameters` WHERE `mentionId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // If the mentionId column is missing the lists stay as they were. The finally block
            // still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "mentionId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfMentionId = 0;
            final int _cursorIndexOfCenterX = 1;
            final int _cursorIndexOfCenterY = 2;
            final int _cursorIndexOfWidth = 3;
            final int _cursorIndexOfHeight = 4;
            final int _cursorIndexOfAngle = 5;
            final int _cursorIndexOfId = 6;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<MentionParameters> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final MentionParameters _item_1;
                    final long _tmpMentionId;
                    _tmpMentionId = _cursor.getLong(_cursorIndexOfMentionId);
                    final Double _tmpCenterX;
                    // The geometry values are nullable Doubles. A stored null stays null instead
                    // of turning into 0.0.
                    if (_cursor.isNull(_cursorIndexOfCenterX)) {
                        _tmpCenterX = null;
                    } else {
                        _tmpCenterX = _cursor.getDouble(_cursorIndexOfCenterX);
                    }
                    final Double _tmpCenterY;
                    if (_cursor.isNull(_cursorIndexOfCenterY)) {
                        _tmpCenterY = null;
                    } else {
                        _tmpCenterY = _cursor.getDouble(_cursorIndexOfCenterY);
                    }
                    final Double _tmpWidth;
                    if (_cursor.isNull(_cursorIndexOfWidth)) {
                        _tmpWidth = null;
                    } else {
                        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
                    }
                    final Double _tmpHeight;
                    if (_cursor.isNull(_cursorIndexOfHeight)) {
                        _tmpHeight = null;
                    } else {
                        _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
                    }
                    final Double _tmpAngle;
                    if (_cursor.isNull(_cursorIndexOfAngle)) {
                        _tmpAngle = null;
                    } else {
                        _tmpAngle = _cursor.getDouble(_cursorIndexOfAngle);
                    }
                    _item_1 = new MentionParameters(_tmpMentionId, _tmpCenterX, _tmpCenterY, _tmpWidth, _tmpHeight, _tmpAngle);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    // The row id is assigned after construction because it is not a constructor
                    // argument of MentionParameters.
                    _item_1.id = _tmpId;
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Replaces null values with ReactionData for each reaction id found. Ids without a reaction
     * row keep null, and the matching ReactionsRichData then gets a null reaction.
     */
    public final void loadReactions(final LongSparseArray<ReactionData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches are seeded with null, so each recursive call is followed by a putAll to copy the
        // found records back into _map.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ReactionData> _tmpInnerMap = new LongSparseArray<ReactionData>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadReactions(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ReactionData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadReactions(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`name`,`reactionUrl` FROM `reaction` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfReactionUrl = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only ids requested in _map are stored. A row returned for any other id is
                // ignored.
                if (_map.containsKey(_tmpKey)) {
                    final ReactionData _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpReactionUrl;
                    if (_cursor.isNull(_cursorIndexOfReactionUrl)) {
                        _tmpReactionUrl = null;
                    } else {
                        _tmpReactionUrl = _cursor.getString(_cursorIndexOfReactionUrl);
                    }
                    _item_1 = new ReactionData(_tmpId, _tmpName, _tmpReactionUrl);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Appends one ReactionsRichData per reactions row to the list of its contentId. Each entry
     * pairs the stored count with reaction metadata loaded by loadReactions.
     */
    public final void loadReactionCounts(final LongSparseArray<ArrayList<ReactionsRichData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches share the caller's list references, so the recursive calls fill the caller's
        // lists directly.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<ReactionsRichData>> _tmpInnerMap = new LongSparseArray<ArrayList<ReactionsRichData>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadReactionCounts(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ReactionsRichData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadReactionCounts(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `reactionId`,`contentId`,`count` FROM `reactions` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfReactionId = 0;
            final int _cursorIndexOfContentId = 1;
            final int _cursorIndexOfCount = 2;
            // Keys are distinct reaction ids. Two contents that use the same reactionId share one
            // key and one query argument.
            final LongSparseArray<ReactionData> _collectionReaction = new LongSparseArray<ReactionData>();
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfReactionId);
                _collectionReaction.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            // Must run before the second pass, which reads ReactionData from _collectionReaction
            // for each row.
            loadReactions(_collectionReaction);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                final ArrayList<ReactionsRichData> _tmpRelation = _map.get(_tmpKey_1, null);
                if (_tmpRelation != null) {
                    final ReactionsRichData _item_1;
                    final ReactionsData _tmpReactions;
                    final long _tmpReactionId;
                    _tmpReactionId = _cursor.getLong(_cursorIndexOfReactionId);
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                    // The count is a nullable Integer, so a stored null stays null rather than
                    // becoming 0.
                    final Integer _tmpCount;
                    if (_cursor.isNull(_cursorIndexOfCount)) {
                        _tmpCount = null;
                    } else {
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                    }
                    _tmpReactions = new ReactionsData(_tmpReactionId, _tmpContentId, _tmpCount);
                    final ReactionData _tmpReaction;
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfReactionId);
                    // The same ReactionData object is returned for every row with this reactionId.
                    // Several ReactionsRichData entries can therefore share one instance.
                    _tmpReaction = _collectionReaction.get(_tmpKey_2, null);
                    _item_1 = new ReactionsRichData(_tmpReactions, _tmpReaction);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Appends ShortTagData for each tag linked to a contentId through the content_short_tag
     * junction table.
     */
    public final void loadShortTags(final LongSparseArray<ArrayList<ShortTagData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches share the caller's list references, so no putAll is needed after the recursive
        // calls.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<ShortTagData>> _tmpInnerMap = new LongSparseArray<ArrayList<ShortTagData>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadShortTags(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ShortTagData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadShortTags(_tmpInnerMap);
            }
            return;
        }
        // The inner join drops junction rows whose tagId has no short_tag row. Such links never
        // reach the lists.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `short_tag`.`id` AS `id`,`short_tag`.`name` AS `name`,_junction.`contentId` FROM `content_short_tag` AS _junction INNER JOIN `short_tag` ON (_junction.`tagId` = `short_tag`.`id`) WHERE _junction.`contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // No column-presence check is made here. The positions are fixed by the SELECT, with
            // the junction's contentId last at index 2.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfContentId = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                final ArrayList<ShortTagData> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final ShortTagData _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item_1 = new ShortTagData(_tmpId, _tmpName);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Replaces null values with ThreadPrivacyInfoRichData for each contentId that has a
     * thread_privacy_info row. Allowed users are looked up by the privacy row's own id, not by the
     * content id.
     */
    public final void loadThreadPrivacy(final LongSparseArray<ThreadPrivacyInfoRichData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches are seeded with null, so each recursive call is followed by a putAll to bring
        // results back into _map.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ThreadPrivacyInfoRichData> _tmpInnerMap = new LongSparseArray<ThreadPrivacyInfoRichData>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadThreadPrivacy(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ThreadPrivacyInfoRichData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadThreadPrivacy(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `replyPermissionType`,`replyAllowed`,`contentId`,`id` FROM `thread_privacy_info` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfReplyPermissionType = 0;
            final int _cursorIndexOfReplyAllowed = 1;
            final int _cursorIndexOfContentId = 2;
            final int _cursorIndexOfId = 3;
            // Allowed-user lists are keyed by the privacy row id, which is the threadId that
            // loadAllowedUsers matches in thread_allowed_users.
            final LongSparseArray<ArrayList<UserShortData2>> _collectionAllowedUsers = new LongSparseArray<ArrayList<UserShortData2>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                if (_collectionAllowedUsers.get(_tmpKey, null) == null) {
                    _collectionAllowedUsers.put(_tmpKey, new ArrayList<UserShortData2>());
                }
            }
            // Rewinds so the second pass can build records after the allowed users are loaded.
            _cursor.moveToPosition(-1);
            loadAllowedUsers(_collectionAllowedUsers);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                if (_map.containsKey(_tmpKey_1)) {
                    final ThreadPrivacyInfoRichData _item_1;
                    final ThreadPrivacyEntity _tmpThreadPrivacy;
                    final ThreadPrivacyInfo.ReplyPermissionType _tmpReplyPermissionType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfReplyPermissionType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfReplyPermissionType);
                    }
                    _tmpReplyPermissionType = replyPermissionConverter.parseReplyPermission(_tmp);
                    final boolean _tmpReplyAllowed;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReplyAllowed);
                    // replyAllowed is stored as an integer, and any non-zero value reads as true.
                    _tmpReplyAllowed = _tmp_1 != 0;
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                    _tmpThreadPrivacy = new ThreadPrivacyEntity(_tmpReplyPermissionType, _tmpReplyAllowed, _tmpContentId);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    // The row id is assigned after construction and then reused as the key for the
                    // allowed-users lookup.
                    _tmpThreadPrivacy.id = _tmpId;
                    final ArrayList<UserShortData2> _tmpAllowedUsers;
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpAllowedUsers = _collectionAllowedUsers.get(_tmpKey_2, null);
                    _item_1 = new ThreadPrivacyInfoRichData(_tmpThreadPrivacy, _tmpAllowedUsers != null ? _tmpAllowedUsers : new ArrayList<UserShortData2>());
                    // If two privacy rows share a contentId, the later one in cursor order
                    // replaces the earlier one under that key.
                    _map.put(_tmpKey_1, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Replaces null values with UserShortData2 for each id found in user_short_data. Ids with no
     * row stay null, and callers then see a null user.
     */
    public final void loadUserShortData(final LongSparseArray<UserShortData2> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches are seeded with null, so each recursive call is followed by a putAll to copy
        // results into _map.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<UserShortData2> _tmpInnerMap = new LongSparseArray<UserShortData2>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadUserShortData(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<UserShortData2>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadUserShortData(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // The seven columns fix the positions used below, with id at 0 and profileBadges at 6.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`nickName`,`name`,`avatar`,`isSubscribed`,`description`,`profileBadges` FROM `user_short_data` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNickName = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfAvatar = 3;
            final int _cursorIndexOfIsSubscribed = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfProfileBadges = 6;
            while (_cursor.moveToNext()) {
                final boolean _isNull;
                // Rows with a null id are skipped before the key is read, so they never match or
                // overwrite an entry.
                _isNull = _cursor.isNull(_itemKeyIndex);
                if (_isNull) {
                    continue;
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                if (_map.containsKey(_tmpKey)) {
                    final UserShortData2 _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpNickName;
                    if (_cursor.isNull(_cursorIndexOfNickName)) {
                        _tmpNickName = null;
                    } else {
                        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpAvatar;
                    if (_cursor.isNull(_cursorIndexOfAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                    }
                    final boolean _tmpIsSubscribed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsSubscribed);
                    // isSubscribed is stored as an integer, and any non-zero value reads as true.
                    _tmpIsSubscribed = _tmp != 0;
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final List<Long> _tmpProfileBadges;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfProfileBadges)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfProfileBadges);
                    }
                    // Badge text is parsed into a list of ids. A null column hands null to the
                    // converter.
                    _tmpProfileBadges = listConverter.parseLongList(_tmp_1);
                    _item_1 = new UserShortData2(_tmpId, _tmpNickName, _tmpName, _tmpAvatar, _tmpIsSubscribed, _tmpDescription, _tmpProfileBadges);
                    // Put replaces the seeded null under the same user id.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Appends the users linked to each contentId through content_likes. Each row builds a fresh
     * UserShortData2, so a user who liked two contents appears as two separate objects.
     */
    public final void loadLikingUsers(final LongSparseArray<ArrayList<UserShortData2>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches share the caller's list references, so the recursive calls fill the caller's
        // lists without a putAll.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<UserShortData2>> _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadLikingUsers(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadLikingUsers(_tmpInnerMap);
            }
            return;
        }
        // The inner join drops likes whose userId has no user_short_data row, so those likes are
        // not listed.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `user_short_data`.`id` AS `id`,`user_short_data`.`nickName` AS `nickName`,`user_short_data`.`name` AS `name`,`user_short_data`.`avatar` AS `avatar`,`user_short_data`.`isSubscribed` AS `isSubscribed`,`user_short_data`.`description` AS `description`,`user_short_data`.`profileBadges` AS `profileBadges`,_junction.`contentId` FROM `content_likes` AS _junction INNER JOIN `user_short_data` ON (_junction.`userId` = `user_short_data`.`id`) WHERE _junction.`contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // No column-presence check is made here. The positions are fixed by the SELECT, with
            // the junction's contentId at index 7 as the key.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNickName = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfAvatar = 3;
            final int _cursorIndexOfIsSubscribed = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfProfileBadges = 6;
            final int _cursorIndexOfContentId = 7;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                final ArrayList<UserShortData2> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final UserShortData2 _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpNickName;
                    if (_cursor.isNull(_cursorIndexOfNickName)) {
                        _tmpNickName = null;
                    } else {
                        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpAvatar;
                    if (_cursor.isNull(_cursorIndexOfAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                    }
                    final boolean _tmpIsSubscribed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsSubscribed);
                    _tmpIsSubscribed = _tmp != 0;
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final List<Long> _tmpProfileBadges;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfProfileBadges)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfProfileBadges);
                    }
                    _tmpProfileBadges = listConverter.parseLongList(_tmp_1);
                    _item_1 = new UserShortData2(_tmpId, _tmpNickName, _tmpName, _tmpAvatar, _tmpIsSubscribed, _tmpDescription, _tmpProfileBadges);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
    /**
     * Appends the users linked to each thread privacy row id through thread_allowed_users. The
     * keys are the privacy row ids gathered in loadThreadPrivacy.
     */
    public final void loadAllowedUsers(final LongSparseArray<ArrayList<UserShortData2>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Batches share the caller's list references, so the results land in the caller's lists
        // directly.
        if (_map.size() > 999) {
            // Load the keys in batches of 999.
            LongSparseArray<ArrayList<UserShortData2>> _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadAllowedUsers(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadAllowedUsers(_tmpInnerMap);
            }
            return;
        }
        // The inner join keeps only allowed-user links whose userId exists in user_short_data.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `user_short_data`.`id` AS `id`,`user_short_data`.`nickName` AS `nickName`,`user_short_data`.`name` AS `name`,`user_short_data`.`avatar` AS `avatar`,`user_short_data`.`isSubscribed` AS `isSubscribed`,`user_short_data`.`description` AS `description`,`user_short_data`.`profileBadges` AS `profileBadges`,_junction.`threadId` FROM `thread_allowed_users` AS _junction INNER JOIN `user_short_data` ON (_junction.`userId` = `user_short_data`.`id`) WHERE _junction.`threadId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNickName = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfAvatar = 3;
            final int _cursorIndexOfIsSubscribed = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfProfileBadges = 6;
            final int _cursorIndexOfThreadId = 7;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // The junction's threadId at index 7 is the key. It must match the privacy row id
                // used as the map key.
                _tmpKey = _cursor.getLong(_cursorIndexOfThreadId);
                final ArrayList<UserShortData2> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final UserShortData2 _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpNickName;
                    if (_cursor.isNull(_cursorIndexOfNickName)) {
                        _tmpNickName = null;
                    } else {
                        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpAvatar;
                    if (_cursor.isNull(_cursorIndexOfAvatar)) {
                        _tmpAvatar = null;
                    } else {
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                    }
                    final boolean _tmpIsSubscribed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsSubscribed);
                    _tmpIsSubscribed = _tmp != 0;
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final List<Long> _tmpProfileBadges;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfProfileBadges)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfProfileBadges);
                    }
                    _tmpProfileBadges = listConverter.parseLongList(_tmp_1);
                    _item_1 = new UserShortData2(_tmpId, _tmpNickName, _tmpName, _tmpAvatar, _tmpIsSubscribed, _tmpDescription, _tmpProfileBadges);
                    // Users are appended in cursor order. The query has no ORDER BY, so that order
                    // is whatever SQLite returns.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
