/*
 * Reads and writes feed item element rows through Room and builds each row into a rich object that
 * carries its content, that content's parent, reactions, tags, assets, author, mentions, likes and
 * thread privacy data. The query methods bind their arguments and run one blocking query. They
 * then pass a map of wanted keys to the fetch helpers, which fill that map in place using one
 * IN-list query per batch of at most 999 keys. The helpers nest: fetchContent calls eight others,
 * and several of those call further helpers, so one read fans out into a fixed tree of batched
 * queries instead of one query per row. Any reader that fetches children walks its cursor twice:
 * first to collect keys, then, after rewinding, to assemble results from the filled maps. Insert,
 * source clearing and counting go through CoroutinesRoom so that suspending callers can await
 * them.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;
import com.welvono.platform.services.models.AssetDto;
import com.welvono.platform.services.models.AssetType;
import com.welvono.platform.services.models.ContentType;
import com.welvono.platform.services.models.ThreadPrivacyInfo;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the query and write methods declared by InterestDao. All state is final and set in the
 * constructor, so a single instance can serve repeated calls against the same database.
 */
public final class FeedItemElementDaoImpl extends InterestDao {
    /**
     * Turns stored text into OffsetDateTime for childLinkedAt, createdAt and expiredAt. A NULL
     * column reaches toOffsetDateTime as a null string rather than being skipped.
     */
    public final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

    /**
     * Refers to the shared INSTANCE instead of creating a new converter. It turns the
     * profileBadges text column into a List<Long> in fetchUsers, fetchLikes and
     * fetchThreadAllowedUsers.
     */
    public final LongListConverter __badgeListConverter = LongListConverter.INSTANCE;

    /**
     * Used only by fetchAssets, where it receives the assetStatus column, or null when that column
     * is NULL.
     */
    public final AssetStatusParser __assetStatusConverter = new AssetStatusParser();

    /**
     * Maps the contentType column in both fetchContent and fetchParentContent. The same instance
     * is used by both, since they read the same content_chips_data columns.
     */
    public final ContentTypeConverter __contentTypeConverter = new ContentTypeConverter();

    /**
     * Parses the themes column into ChipThemes through parseConfig for every content row read by
     * fetchContent or fetchParentContent.
     */
    public final ChipThemesConverter __themeConverter = new ChipThemesConverter();

    /**
     * Used only by fetchThreadPrivacyInfo, where it converts the replyPermissionType text into
     * ThreadPrivacyInfo.ReplyPermissionType.
     */
    public final ReplyPermissionParser __replyPermissionConverter = new ReplyPermissionParser();

    /**
     * Every blocking query, helper fetch and CoroutinesRoom call in this class goes through this
     * one database. The constructor accepts a FeedDatabase but keeps it typed as RoomDatabase.
     */
    public final RoomDatabase __db;
    public final FeedItemElementInsertionAdapter __insertionAdapterOfFeedItemElementData;
    public final FeedItemElementUpdateAdapter __updateAdapterOfFeedItemElementData;
    /**
     * Holds a DeleteBySourceStatement built on the same database as the other statement objects.
     */
    public final DeleteBySourceStatement updateAdapter;

    /**
     * Builds the insert and update adapters and the statement objects against the given database.
     * The insertion adapter and UpdateParentSourceStatement also receive this DAO instance.
     */
    public FeedItemElementDaoImpl(final FeedDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFeedItemElementData = new FeedItemElementInsertionAdapter(this, __db);
        this.updateAdapter = new DeleteBySourceStatement(__db);
        new UpdateParentSourceStatement(this, __db);
        new RenameSourceStatement(__db);
        this.__updateAdapterOfFeedItemElementData = new FeedItemElementUpdateAdapter(__db);
        new DeleteByIdStatement(__db);
    }

    /**
     * Overrides a suspend function, so the Continuation is the coroutine callback. The returned
     * Object is either the row id produced by the callable or Kotlin's suspended marker.
     */
    @Override
    public Object insert(final Object content, final Continuation<? super Long> $completion) {
        // The parameter type is Object, so any argument that is not a FeedItemElementData fails
        // here with a ClassCastException before any database work starts.
        final FeedItemElementData _element = (FeedItemElementData) content;
        // The true flag makes CoroutinesRoom run InsertContentCallable inside a database
        // transaction, off the caller's thread.
        return CoroutinesRoom.execute(__db, true, new InsertContentCallable(this, _element), $completion);
    }

    /**
     * Runs UpdateStatementCallable for the given source inside a transaction. The Unit result only
     * signals that the work has completed.
     */
    @Override
    public Object clearSource(final String source, final Continuation<? super kotlin.Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new UpdateStatementCallable(this, source), $completion);
    }

    /**
     * Returns the elements under one parent and source whose currentOffset lies in the half-open
     * window from offset up to offset plus limit, sorted by offset. Each element comes paired with
     * its fully loaded content, or with null when no content row exists for its contentId. This is
     * a blocking call and must not be made from within a suspending Room transaction.
     */
    @Override
    public ArrayList<FeedItemElementRichData> getChildItems(final int offset, final long parentId,
            final String source, final int limit) {
        // The range test is currentOffset >= offset AND currentOffset < offset + limit. For
        // example, offset 20 and limit 10 select offsets 20 through 29. A limit of zero or less
        // selects nothing, and SQLite does the addition in 64-bit integers, so no int inputs can
        // overflow it.
        final String _sql = "\n"
                + "            SELECT * \n"
                + "            FROM feed_item_element\n"
                + "            WHERE source = ? AND internalParentId = ? \n"
                + "                AND currentOffset >= ? AND currentOffset < (? + ?)\n"
                + "            ORDER BY currentOffset ASC\n"
                + "        ";
        // Five placeholders: source, parent id, the lower bound, and the two terms of the
        // upper-bound sum.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // A null source binds SQL NULL. Since "source = NULL" is never true in SQL, a null source
        // always returns an empty list.
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        // Offset is bound a second time because placeholder 4 is the first term of the upper bound
        // (? + ?), while placeholder 3 is the lower bound.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        // Room raises an error if this blocking query runs inside a suspending transaction, where
        // it could block the transaction's own thread.
        __db.assertNotSuspendingTransaction();
        // Passing true lets Room copy the rows into memory when they do not fit in a single cursor
        // window. The loops below move over the cursor twice.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // Indices are looked up by name because the query uses SELECT *. A missing column
            // makes getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfInternalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalParentId");
            final int _cursorIndexOfParentContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContentId");
            final int _cursorIndexOfChildLinkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "childLinkedAt");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Keys are the distinct contentIds of the matched rows, with null placeholders.
            // Several elements that point at the same content produce one key, so that content is
            // loaded only once.
            final LongSparseArray<ContentChipzRichData> _collectionContent = new LongSparseArray<ContentChipzRichData>();
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                _collectionContent.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second loop starts again from the first row
            // after the key-collection pass.
            _cursor.moveToPosition(-1);
            // Replaces each placeholder with a loaded ContentChipzRichData. Keys with no
            // content_chips_data row keep their null value.
            fetchContent(_collectionContent);
            // The count is only a capacity hint. Each row yields exactly one result element, in
            // the ORDER BY currentOffset sequence.
            final ArrayList<FeedItemElementRichData> _result = new ArrayList<FeedItemElementRichData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItemElementData _item;
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final long _tmpContentId;
                _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                final long _tmpInternalParentId;
                _tmpInternalParentId = _cursor.getLong(_cursorIndexOfInternalParentId);
                final long _tmpParentContentId;
                _tmpParentContentId = _cursor.getLong(_cursorIndexOfParentContentId);
                final OffsetDateTime _tmpChildLinkedAt;
                final String _tmp;
                // A NULL childLinkedAt is passed to the converter as null instead of being read as
                // a string.
                if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfChildLinkedAt);
                }
                _tmpChildLinkedAt = __dateTimeConverter.toOffsetDateTime(_tmp);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final int _tmpCurrentOffset;
                _tmpCurrentOffset = _cursor.getInt(_cursorIndexOfCurrentOffset);
                final String _tmpBatchId;
                if (_cursor.isNull(_cursorIndexOfBatchId)) {
                    _tmpBatchId = null;
                } else {
                    _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                }
                // The constructor takes every column except id, so id is set on the object
                // afterwards.
                _item = new FeedItemElementData(_tmpSource,_tmpContentId,_tmpInternalParentId,_tmpParentContentId,_tmpChildLinkedAt,_tmpTimestamp,_tmpCurrentOffset,_tmpBatchId);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                final ContentChipzRichData _tmpContent_1;
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentId);
                // Looked up again by contentId. The value is null when fetchContent found no
                // content for that key.
                _tmpContent_1 = _collectionContent.get(_tmpKey_1, null);
                _result.add(new FeedItemElementRichData(_item, _tmpContent_1));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one element by its id within a source, together with its content tree. It returns null
     * when no row matches, including when source is null.
     */
    @Override
    public FeedItemElementRichData getItem(final long itemId, final String source) {
        // Both the id and the source must match, so an id stored under a different source returns
        // null.
        final String _sql = "\n"
                + "            SELECT * \n"
                + "            FROM feed_item_element \n"
                + "            WHERE id = ? AND source = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        _argIndex = 2;
        // Binding NULL here makes "source = ?" never true, so a null source always ends in the
        // null result below.
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfInternalParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalParentId");
            final int _cursorIndexOfParentContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentContentId");
            final int _cursorIndexOfChildLinkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "childLinkedAt");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Content is collected for every returned row, although only the first row is turned
            // into a result.
            final LongSparseArray<ContentChipzRichData> _collectionContent = new LongSparseArray<ContentChipzRichData>();
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                _collectionContent.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            fetchContent(_collectionContent);
            final FeedItemElementRichData _result;
            // Reads only the first row. The SQL has no ORDER BY, so if several rows matched, which
            // one comes first is not fixed.
            if (_cursor.moveToFirst()) {
                final FeedItemElementData _item;
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final long _tmpContentId;
                _tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
                final long _tmpInternalParentId;
                _tmpInternalParentId = _cursor.getLong(_cursorIndexOfInternalParentId);
                final long _tmpParentContentId;
                _tmpParentContentId = _cursor.getLong(_cursorIndexOfParentContentId);
                final OffsetDateTime _tmpChildLinkedAt;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfChildLinkedAt);
                }
                _tmpChildLinkedAt = __dateTimeConverter.toOffsetDateTime(_tmp);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final int _tmpCurrentOffset;
                _tmpCurrentOffset = _cursor.getInt(_cursorIndexOfCurrentOffset);
                final String _tmpBatchId;
                if (_cursor.isNull(_cursorIndexOfBatchId)) {
                    _tmpBatchId = null;
                } else {
                    _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                }
                _item = new FeedItemElementData(_tmpSource,_tmpContentId,_tmpInternalParentId,_tmpParentContentId,_tmpChildLinkedAt,_tmpTimestamp,_tmpCurrentOffset,_tmpBatchId);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                final ContentChipzRichData _tmpContent_1;
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentId);
                _tmpContent_1 = _collectionContent.get(_tmpKey_1, null);
                _result = new FeedItemElementRichData(_item, _tmpContent_1);
            } else {
                // No matching row: null is returned after the content fetch has already run
                // against an empty map, which returns at once.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspending count over the same window as getChildItems. For example, source "a", parent 5,
     * offset 0 and limit 50 counts the children at offsets 0 through 49.
     */
    @Override
    public Object countChildItems(final String source, final long parentId, final int offset,
            final int limit, final Continuation<? super Integer> $completion) {
        // COUNT(id) counts only rows with a non-null id. The WHERE clause is the same one
        // getChildItems uses, so the count agrees with that list's size.
        final String _sql = "\n"
                + "            SELECT COUNT(id) \n"
                + "            FROM feed_item_element\n"
                + "            WHERE source = ? AND internalParentId = ? \n"
                + "                AND currentOffset >= ? AND currentOffset < (? + ?)\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 4;
        // As in getChildItems, offset fills both the lower bound and the first term of the upper
        // bound.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        // Lets cancellation of the calling coroutine cancel the running query instead of waiting
        // for it to finish.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag runs the query outside any transaction. The bound statement is handed to
        // CountChildItemsCallable, which performs the read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new CountChildItemsCallable(this, _statement), $completion);
    }

    /**
     * Looks up the id of the element at exactly one offset under a parent and source. It returns
     * null when nothing matches or the stored id is NULL.
     */
    @Override
    public Long findItemId(final String source, final int offset, final long parentId) {
        // An exact match on currentOffset, with no window. Parent id is bound first here, unlike
        // in getChildItems.
        final String _sql = "\n"
                + "            SELECT id \n"
                + "            FROM feed_item_element \n"
                + "            WHERE internalParentId = ? AND source = ? AND currentOffset = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex = 2;
        if (source == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, source);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // A single-column read, so no copy into memory is requested and column 0 is read directly.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            // Only the first matching row is used. If several elements share the offset, the
            // others are ignored.
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // Reads into a boxed Long so that a NULL id can be returned as null instead of 0.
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

    /**
     * Maps the assetTypeEnum text stored in assets_data back to an AssetType constant. A null
     * input returns null.
     */
    public final AssetType convertAssetType(final String _value) {
        if (_value == null) {
            return null;
        }
        // The match is exact and case sensitive. For example, "TRAILER" maps to AssetType.TRAILER,
        // but "Trailer" falls through to the default case.
        switch (_value) {
            case "ORIGINAL": {
                return AssetType.ORIGINAL;
            }
            case "ORIGIN": {
                return AssetType.ORIGIN;
            }
            case "UGC_STREAM": {
                return AssetType.UGC_STREAM;
            }
            case "TRAILER": {
                return AssetType.TRAILER;
            }
            case "UGC_HISTOGRAM": {
                return AssetType.UGC_HISTOGRAM;
            }
            case "UGC": {
                return AssetType.UGC;
            }
            case "BASE": {
                return AssetType.BASE;
            }
            case "MUSIC": {
                return AssetType.MUSIC;
            }
            case "VOICE": {
                return AssetType.VOICE;
            }
            case "UGC_TRANSCODED": {
                return AssetType.UGC_TRANSCODED;
            }
            case "UGC_POST_IMAGE": {
                return AssetType.UGC_POST_IMAGE;
            }
            case "UGC_FOR_DOWNLOAD": {
                return AssetType.UGC_FOR_DOWNLOAD;
            }
            case "UGC_ORIGINAL": {
                return AssetType.UGC_ORIGINAL;
            }
            default: {
                // The exception leaves fetchAssets after its finally block has closed the cursor,
                // and it propagates through fetchContent or fetchParentContent to the DAO caller.
                throw new java.lang.IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Appends the asset rows of each content id to the list the caller has already stored under
     * that key. The map itself is never changed. Keys without assets keep whatever list they
     * already had.
     */
    public final void fetchAssets(final LongSparseArray<ArrayList<AssetData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Stays within SQLite's long-standing default limit of 999 bound parameters. For example,
        // 2500 keys are sent as batches of 999, 999 and 502.
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<AssetData>> _tmpInnerMap = new LongSparseArray<ArrayList<AssetData>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // The batch gets the same list objects the caller stored, so recursive calls add
                // rows straight into the caller's lists, and nothing needs to be copied back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchAssets(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<AssetData>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the remaining keys that did not fill a whole batch. In the 2500-key example,
            // the final 502 keys are sent here.
            if (_tmpIndex > 0) {
                fetchAssets(_tmpInnerMap);
            }
            return;
        }
        // The placeholder list is completed by the appendPlaceholders call below, which also
        // closes the parenthesis.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`contentId`,`filePath`,`playlistPath`,`sharePath`,`fileSize`,`duration`,`cdnId`,`screenshotPath`,`assetTypeEnum`,`assetStatus` FROM `assets_data` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        // Sizes the statement by the placeholder count that appendPlaceholders returned, so it
        // matches the number of keys bound below.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            // Binds one key per map entry. The value returned by bindKeyAt becomes the argument
            // index for the next key.
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndex(_cursor, "contentId");
            // Returns early and leaves every list as the caller passed it.
            if (_cursorIndexOfContentId == -1) {
                return;
            }
            // These fixed positions follow the SELECT column order above. Changing that order
            // means updating these indices as well.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfContentId_1 = 1;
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
                final long _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                // Rows whose contentId has no list in the map are skipped.
                final ArrayList<AssetData> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final Long _tmpContentId = _cursor.isNull(_cursorIndexOfContentId_1) ? null : _cursor.getLong(_cursorIndexOfContentId_1);
                    final String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                    final String _tmpPlaylistPath = _cursor.isNull(_cursorIndexOfPlaylistPath) ? null : _cursor.getString(_cursorIndexOfPlaylistPath);
                    final String _tmpSharePath = _cursor.isNull(_cursorIndexOfSharePath) ? null : _cursor.getString(_cursorIndexOfSharePath);
                    final Integer _tmpFileSize = _cursor.isNull(_cursorIndexOfFileSize) ? null : _cursor.getInt(_cursorIndexOfFileSize);
                    final Integer _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getInt(_cursorIndexOfDuration);
                    final Long _tmpCdnId = _cursor.isNull(_cursorIndexOfCdnId) ? null : _cursor.getLong(_cursorIndexOfCdnId);
                    final String _tmpScreenshotPath = _cursor.isNull(_cursorIndexOfScreenshotPath) ? null : _cursor.getString(_cursorIndexOfScreenshotPath);
                    // Unlike the other columns, assetTypeEnum is not checked for NULL first. An
                    // unknown value throws from convertAssetType.
                    final AssetType _tmpAssetTypeEnum = convertAssetType(_cursor.getString(_cursorIndexOfAssetTypeEnum));
                    final String _tmp = _cursor.isNull(_cursorIndexOfAssetStatus) ? null : _cursor.getString(_cursorIndexOfAssetStatus);
                    final AssetDto.AssetStatus _tmpAssetStatus = __assetStatusConverter.parseAssetStatus(_tmp);
                    final AssetData _item_1 = new AssetData(_tmpId,_tmpContentId,_tmpFilePath,_tmpPlaylistPath,_tmpSharePath,_tmpFileSize,_tmpDuration,_tmpCdnId,_tmpScreenshotPath,_tmpAssetTypeEnum,_tmpAssetStatus);
                    // Assets are appended in cursor order. The SQL has no ORDER BY, so their order
                    // within a list is not fixed.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces each placeholder value in the map with a ContentChipzRichData built from a
     * content_chips_data row and eight related collections. Keys with no matching row keep their
     * null value.
     */
    public final void fetchContent(final LongSparseArray<ContentChipzRichData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // The values here are single objects, not shared lists, so each batch starts with null
        // placeholders and its results are copied back with putAll. For example, 1500 keys run as
        // 999 and then 501, and each batch is merged after it returns.
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ContentChipzRichData> _tmpInnerMap = new LongSparseArray<ContentChipzRichData>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchContent(_tmpInnerMap);
                    // Without this copy, the objects a batch loaded would stay in the throwaway
                    // inner map, and the caller's keys would still hold null.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ContentChipzRichData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchContent(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // Twenty-five columns. Their order sets the fixed indices below and the order of the
        // ContentChipzData constructor arguments.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`contentType`,`title`,`description`,`viewCount`,`likeCount`,`commentCount`,`shareCount`,`createdAt`,`childLinkedAt`,`isDraft`,`isLiked`,`isPromo`,`isViewed`,`isBookmarked`,`contentParentId`,`contentChildCount`,`isPrivate`,`expiredAt`,`isForcedAdult`,`userId`,`childIndex`,`isHidden`,`themes`,`cover` FROM `content_chips_data` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        // True because the cursor is walked twice, once for keys and again after the nested
        // fetches.
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            if (_cursorIndexOfId == -1) {
                return;
            }
            // The map key is read through the named index, and the same id column is read again at
            // position 0 as the stored value.
            final int _cursorIndexOfId_1 = 0;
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
            // One collection per relation. List-valued relations get an empty list for each
            // content id, and single-valued ones get a null placeholder. Each helper fills only
            // the map it is given.
            final LongSparseArray<ContentChipzWithAssetsAndLikesData> _collectionContentChildren = new LongSparseArray<ContentChipzWithAssetsAndLikesData>();
            final LongSparseArray<ArrayList<ReactionsRichData>> _collectionReactions = new LongSparseArray<ArrayList<ReactionsRichData>>();
            final LongSparseArray<ArrayList<ShortTagData>> _collectionTags = new LongSparseArray<ArrayList<ShortTagData>>();
            final LongSparseArray<ArrayList<AssetData>> _collectionAssets = new LongSparseArray<ArrayList<AssetData>>();
            final LongSparseArray<UserShortData2> _collectionAuthor = new LongSparseArray<UserShortData2>();
            final LongSparseArray<ArrayList<MentionRichData>> _collectionMentions = new LongSparseArray<ArrayList<MentionRichData>>();
            final LongSparseArray<ArrayList<UserShortData2>> _collectionLikes = new LongSparseArray<ArrayList<UserShortData2>>();
            final LongSparseArray<ThreadPrivacyInfoRichData> _collectionThreadPrivacyInfo = new LongSparseArray<ThreadPrivacyInfoRichData>();
            while (_cursor.moveToNext()) {
                // A NULL contentParentId adds no key, and the parent stays null for that row in
                // the second pass.
                if (!_cursor.isNull(_cursorIndexOfContentParentId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfContentParentId);
                    _collectionContentChildren.put(_tmpKey, null);
                }
                // Creating the list before the fetch gives fetchReactions somewhere to append. If
                // the same id appears twice, the first list is kept.
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionReactions.get(_tmpKey_1, null) == null) {
                    _collectionReactions.put(_tmpKey_1, new ArrayList<ReactionsRichData>());
                }
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionTags.get(_tmpKey_2, null) == null) {
                    _collectionTags.put(_tmpKey_2, new ArrayList<ShortTagData>());
                }
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionAssets.get(_tmpKey_3, null) == null) {
                    _collectionAssets.put(_tmpKey_3, new ArrayList<AssetData>());
                }
                // Authors are keyed by userId. Several contents by the same user share one key and
                // load that user once.
                if (!_cursor.isNull(_cursorIndexOfUserId)) {
                    final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfUserId);
                    _collectionAuthor.put(_tmpKey_4, null);
                }
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionMentions.get(_tmpKey_5, null) == null) {
                    _collectionMentions.put(_tmpKey_5, new ArrayList<MentionRichData>());
                }
                final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionLikes.get(_tmpKey_6, null) == null) {
                    _collectionLikes.put(_tmpKey_6, new ArrayList<UserShortData2>());
                }
                final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId_1);
                // Keyed by content id. It stays null if thread_privacy_info has no row for the
                // content.
                _collectionThreadPrivacyInfo.put(_tmpKey_7, null);
            }
            // Rewinds after the key pass. The eight fetches below then fill their maps before the
            // second pass reads from them.
            _cursor.moveToPosition(-1);
            fetchParentContent(_collectionContentChildren);
            fetchReactions(_collectionReactions);
            fetchShortTags(_collectionTags);
            fetchAssets(_collectionAssets);
            fetchUsers(_collectionAuthor);
            fetchMentions(_collectionMentions);
            fetchLikes(_collectionLikes);
            fetchThreadPrivacyInfo(_collectionThreadPrivacyInfo);
            while (_cursor.moveToNext()) {
                final ContentChipzRichData _item;
                final long _tmpKey_8;
                _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                // Builds a row only if its id is one of the requested keys. Every other row is
                // skipped.
                if (_map.containsKey(_tmpKey_8)) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                    final ContentType _tmpContentType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContentType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContentType);
                    }
                    // A NULL contentType passes null into the converter.
                    _tmpContentType = __contentTypeConverter.toContentType(_tmp);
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
                    _tmpCreatedAt = __dateTimeConverter.toOffsetDateTime(_tmp_1);
                    final OffsetDateTime _tmpChildLinkedAt;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfChildLinkedAt);
                    }
                    _tmpChildLinkedAt = __dateTimeConverter.toOffsetDateTime(_tmp_2);
                    final boolean _tmpIsDraft;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft);
                    // Flags are stored as integers, and any nonzero value counts as true. For
                    // example, 1 or 2 gives true and 0 gives false.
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
                    _tmpExpiredAt = __dateTimeConverter.toOffsetDateTime(_tmp_9);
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
                    _tmpThemes = __themeConverter.parseConfig(_tmp_12);
                    final String _tmpCover;
                    if (_cursor.isNull(_cursorIndexOfCover)) {
                        _tmpCover = null;
                    } else {
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                    }
                    // The arguments follow the SELECT order exactly, from id at position 0 to
                    // cover at position 24.
                    final ContentChipzData _tmpContent = new ContentChipzData(_tmpId,_tmpContentType,_tmpTitle,_tmpDescription,_tmpViewCount,_tmpLikeCount,_tmpCommentCount,_tmpShareCount,_tmpCreatedAt,_tmpChildLinkedAt,_tmpIsDraft,_tmpIsLiked,_tmpIsPromo,_tmpIsViewed,_tmpIsBookmarked,_tmpContentParentId,_tmpContentChildCount,_tmpIsPrivate,_tmpExpiredAt,_tmpIsForcedAdult,_tmpUserId,_tmpChildIndex,_tmpIsHidden,_tmpThemes,_tmpCover);
                    final ContentChipzWithAssetsAndLikesData _tmpParentContent;
                    // Null when contentParentId is NULL, or when fetchParentContent found no row
                    // for that parent id.
                    if (!_cursor.isNull(_cursorIndexOfContentParentId)) {
                        _tmpParentContent = _collectionContentChildren.get(_cursor.getLong(_cursorIndexOfContentParentId), null);
                    } else {
                        _tmpParentContent = null;
                    }
                    ArrayList<ReactionsRichData> _tmpReactions;
                    final long _tmpKey_9;
                    _tmpKey_9 = _cursor.getLong(_cursorIndexOfId_1);
                    _tmpReactions = _collectionReactions.get(_tmpKey_9, null);
                    // Normally already filled by the first pass. The fresh empty list only covers
                    // a key with no entry.
                    if (_tmpReactions == null) {
                        _tmpReactions = new ArrayList<ReactionsRichData>();
                    }
                    ArrayList<ShortTagData> _tmpShortTags;
                    final long _tmpKey_10;
                    _tmpKey_10 = _cursor.getLong(_cursorIndexOfId_1);
                    _tmpShortTags = _collectionTags.get(_tmpKey_10, null);
                    if (_tmpShortTags == null) {
                        _tmpShortTags = new ArrayList<ShortTagData>();
                    }
                    ArrayList<AssetData> _tmpAssets;
                    final long _tmpKey_11;
                    _tmpKey_11 = _cursor.getLong(_cursorIndexOfId_1);
                    _tmpAssets = _collectionAssets.get(_tmpKey_11, null);
                    if (_tmpAssets == null) {
                        _tmpAssets = new ArrayList<AssetData>();
                    }
                    // The author is null when userId is NULL or fetchUsers found no user with that
                    // id.
                    final UserShortData2 _tmpAuthor;
                    if (!_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpAuthor = _collectionAuthor.get(_cursor.getLong(_cursorIndexOfUserId), null);
                    } else {
                        _tmpAuthor = null;
                    }
                    ArrayList<MentionRichData> _tmpMentions;
                    final long _tmpKey_13;
                    _tmpKey_13 = _cursor.getLong(_cursorIndexOfId_1);
                    _tmpMentions = _collectionMentions.get(_tmpKey_13, null);
                    if (_tmpMentions == null) {
                        _tmpMentions = new ArrayList<MentionRichData>();
                    }
                    ArrayList<UserShortData2> _tmpLastLikes;
                    final long _tmpKey_14;
                    _tmpKey_14 = _cursor.getLong(_cursorIndexOfId_1);
                    _tmpLastLikes = _collectionLikes.get(_tmpKey_14, null);
                    if (_tmpLastLikes == null) {
                        _tmpLastLikes = new ArrayList<UserShortData2>();
                    }
                    final ThreadPrivacyInfoRichData _tmpThreadPrivacyInfo;
                    final long _tmpKey_15;
                    _tmpKey_15 = _cursor.getLong(_cursorIndexOfId_1);
                    // Unlike the list relations, this may stay null, because there is no fallback
                    // for a missing privacy row.
                    _tmpThreadPrivacyInfo = _collectionThreadPrivacyInfo.get(_tmpKey_15, null);
                    _item = new ContentChipzRichData(_tmpContent, _tmpParentContent, _tmpReactions, _tmpShortTags, _tmpAssets, _tmpAuthor, _tmpMentions, _tmpLastLikes, _tmpThreadPrivacyInfo);
                    // Overwrites the caller's null placeholder for this id with the assembled
                    // content.
                    _map.put(_tmpKey_8, _item);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Loads parent content from the same table that fetchContent reads, but in a lighter form:
     * each parent carries only its author, assets and reactions, not a parent of its own. This
     * limits loading to one level of parents.
     */
    public final void fetchParentContent(final LongSparseArray<ContentChipzWithAssetsAndLikesData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // As in fetchContent, values are single objects, so batches use null placeholders and are
        // merged back with putAll.
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ContentChipzWithAssetsAndLikesData> _tmpInnerMap = new LongSparseArray<ContentChipzWithAssetsAndLikesData>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchParentContent(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ContentChipzWithAssetsAndLikesData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchParentContent(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // Uses the same twenty-five-column SELECT as fetchContent, so the fixed indices below are
        // identical.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`contentType`,`title`,`description`,`viewCount`,`likeCount`,`commentCount`,`shareCount`,`createdAt`,`childLinkedAt`,`isDraft`,`isLiked`,`isPromo`,`isViewed`,`isBookmarked`,`contentParentId`,`contentChildCount`,`isPrivate`,`expiredAt`,`isForcedAdult`,`userId`,`childIndex`,`isHidden`,`themes`,`cover` FROM `content_chips_data` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            if (_cursorIndexOfId == -1) {
                return;
            }
            final int _cursorIndexOfId_1 = 0;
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
            // Three relations instead of eight: the author keyed by userId, and assets and
            // reactions keyed by this content id.
            final LongSparseArray<UserShortData2> _collectionUser = new LongSparseArray<UserShortData2>();
            final LongSparseArray<ArrayList<AssetData>> _collectionAssets = new LongSparseArray<ArrayList<AssetData>>();
            final LongSparseArray<ArrayList<ReactionsRichData>> _collectionReactions = new LongSparseArray<ArrayList<ReactionsRichData>>();
            while (_cursor.moveToNext()) {
                // Rows with a NULL userId add no key, and the user ends up null for them.
                if (!_cursor.isNull(_cursorIndexOfUserId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
                    _collectionUser.put(_tmpKey, null);
                }
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionAssets.get(_tmpKey_1, null) == null) {
                    _collectionAssets.put(_tmpKey_1, new ArrayList<AssetData>());
                }
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId_1);
                if (_collectionReactions.get(_tmpKey_2, null) == null) {
                    _collectionReactions.put(_tmpKey_2, new ArrayList<ReactionsRichData>());
                }
            }
            _cursor.moveToPosition(-1);
            // Each helper fills only its own map, so these three calls could run in a different
            // order with the same result.
            fetchUsers(_collectionUser);
            fetchAssets(_collectionAssets);
            fetchReactions(_collectionReactions);
            while (_cursor.moveToNext()) {
                // A NULL id is skipped here, so such a row never reaches the map.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                    final boolean _isKeyPresent = _map.containsKey(_tmpKey_3);
                    if (_isKeyPresent) {
                        final ContentChipzWithAssetsAndLikesData _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                        final ContentType _tmpContentType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfContentType);
                        }
                        _tmpContentType = __contentTypeConverter.toContentType(_tmp);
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
                        _tmpCreatedAt = __dateTimeConverter.toOffsetDateTime(_tmp_1);
                        final OffsetDateTime _tmpChildLinkedAt;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfChildLinkedAt)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfChildLinkedAt);
                        }
                        _tmpChildLinkedAt = __dateTimeConverter.toOffsetDateTime(_tmp_2);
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
                        _tmpExpiredAt = __dateTimeConverter.toOffsetDateTime(_tmp_9);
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
                        _tmpThemes = __themeConverter.parseConfig(_tmp_12);
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        // Holds the same values as ContentChipzData in fetchContent. Only the
                        // wrapper below is lighter.
                        final ContentChipzData _tmpContent = new ContentChipzData(_tmpId,_tmpContentType,_tmpTitle,_tmpDescription,_tmpViewCount,_tmpLikeCount,_tmpCommentCount,_tmpShareCount,_tmpCreatedAt,_tmpChildLinkedAt,_tmpIsDraft,_tmpIsLiked,_tmpIsPromo,_tmpIsViewed,_tmpIsBookmarked,_tmpContentParentId,_tmpContentChildCount,_tmpIsPrivate,_tmpExpiredAt,_tmpIsForcedAdult,_tmpUserId,_tmpChildIndex,_tmpIsHidden,_tmpThemes,_tmpCover);
                        final UserShortData2 _tmpUser_1;
                        if (!_cursor.isNull(_cursorIndexOfUserId)) {
                            // Null when no user row exists for this userId.
                            _tmpUser_1 = _collectionUser.get(_cursor.getLong(_cursorIndexOfUserId), null);
                        } else {
                            _tmpUser_1 = null;
                        }
                        ArrayList<AssetData> _tmpAssets_1;
                        final long _tmpKey_5;
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId_1);
                        _tmpAssets_1 = _collectionAssets.get(_tmpKey_5, null);
                        if (_tmpAssets_1 == null) {
                            _tmpAssets_1 = new ArrayList<AssetData>();
                        }
                        ArrayList<ReactionsRichData> _tmpReactions_1;
                        final long _tmpKey_6;
                        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId_1);
                        _tmpReactions_1 = _collectionReactions.get(_tmpKey_6, null);
                        if (_tmpReactions_1 == null) {
                            _tmpReactions_1 = new ArrayList<ReactionsRichData>();
                        }
                        // Replaces the placeholder for the parent id with the assembled parent.
                        _item = new ContentChipzWithAssetsAndLikesData(_tmpContent,_tmpUser_1,_tmpAssets_1,_tmpReactions_1);
                        _map.put(_tmpKey_3, _item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends the mentions of each content id, each with its position parameters, to the list the
     * caller stored under that id. The caller's lists are shared with each batch, so nothing is
     * merged back.
     */
    public final void fetchMentions(final LongSparseArray<ArrayList<MentionRichData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<MentionRichData>> _tmpInnerMap = new LongSparseArray<ArrayList<MentionRichData>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchMentions(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<MentionRichData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchMentions(_tmpInnerMap);
            }
            return;
        }
        // Selects from the mention table by contentId. The mention's own id, at position 3, is
        // what links it to its parameters.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `contentId`,`nickname`,`userId`,`id` FROM `mention` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndex(_cursor, "contentId");
            if (_cursorIndexOfContentId == -1) {
                return;
            }
            final int _cursorIndexOfContentId_1 = 0;
            final int _cursorIndexOfNickname = 1;
            final int _cursorIndexOfUserId = 2;
            final int _cursorIndexOfId = 3;
            // Parameter lists are keyed by the mention row id, not by content id. Each mention
            // gets its own empty list before the fetch.
            final LongSparseArray<ArrayList<MentionParameters>> _collectionParameters = new LongSparseArray<ArrayList<MentionParameters>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                if (_collectionParameters.get(_tmpKey, null) == null) {
                    _collectionParameters.put(_tmpKey, new ArrayList<MentionParameters>());
                }
            }
            _cursor.moveToPosition(-1);
            // Fills every mention's list from mention_parameters before the second pass reads it.
            fetchMentionParameters(_collectionParameters);
            while (_cursor.moveToNext()) {
                final ArrayList<MentionRichData> _tmpRelation;
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentId);
                _tmpRelation = _map.get(_tmpKey_1, null);
                if (_tmpRelation != null) {
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId_1);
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
                    final MentionData _tmpMention = new MentionData(_tmpContentId,_tmpNickname,_tmpUserId);
                    // The mention row's id is stored in position, a field set after construction.
                    _tmpMention.position = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<MentionParameters> _tmpParameters;
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    // The list filled by fetchMentionParameters for this mention. It is empty when
                    // the mention has no parameters.
                    _tmpParameters = _collectionParameters.get(_tmpKey_2, null);
                    if (_tmpParameters == null) {
                        _tmpParameters = new ArrayList<MentionParameters>();
                    }
                    _tmpRelation.add(new MentionRichData(_tmpMention, _tmpParameters));
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends mention_parameters rows to the list stored under their mentionId. Keys without rows
     * keep their list unchanged.
     */
    public final void fetchMentionParameters(final LongSparseArray<ArrayList<MentionParameters>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<MentionParameters>> _tmpInnerMap = new LongSparseArray<ArrayList<MentionParameters>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchMentionParameters(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<MentionParameters>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchMentionParameters(_tmpInnerMap);
            }
            return;
        }
        // Seven columns. mentionId is both the key used for matching and the first constructor
        // value.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `mentionId`,`centerX`,`centerY`,`width`,`height`,`angle`,`id` FROM `mention_parameters` WHERE `mentionId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        // False here, as in every helper that does not walk its cursor twice. Only the helpers
        // with nested fetches pass true.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfMentionId = CursorUtil.getColumnIndex(_cursor, "mentionId");
            if (_cursorIndexOfMentionId == -1) {
                return;
            }
            final int _cursorIndexOfMentionId_1 = 0;
            final int _cursorIndexOfCenterX = 1;
            final int _cursorIndexOfCenterY = 2;
            final int _cursorIndexOfWidth = 3;
            final int _cursorIndexOfHeight = 4;
            final int _cursorIndexOfAngle = 5;
            final int _cursorIndexOfId = 6;
            while (_cursor.moveToNext()) {
                final ArrayList<MentionParameters> _tmpRelation;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfMentionId);
                _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final MentionParameters _item_1;
                    final long _tmpMentionId;
                    _tmpMentionId = _cursor.getLong(_cursorIndexOfMentionId_1);
                    // The geometry columns are nullable Doubles, so a NULL stays null instead of
                    // becoming 0.0.
                    final Double _tmpCenterX;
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
                    _item_1 = new MentionParameters(_tmpMentionId,_tmpCenterX,_tmpCenterY,_tmpWidth,_tmpHeight,_tmpAngle);
                    // The row id is not a constructor parameter and is set afterwards.
                    _item_1.id = _cursor.getLong(_cursorIndexOfId);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces the null placeholder under each reaction id with its name and URL. Ids with no row
     * in reaction stay null.
     */
    public final void fetchReactionData(final LongSparseArray<ReactionData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ReactionData> _tmpInnerMap = new LongSparseArray<ReactionData>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // Single-object values, so each batch starts with nulls and is merged back into
                // the caller's map by putAll.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchReactionData(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ReactionData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchReactionData(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`name`,`reactionUrl` FROM `reaction` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            if (_cursorIndexOfId == -1) {
                return;
            }
            final int _cursorIndexOfId_1 = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfReactionUrl = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // Only requested ids are filled. If a row somehow repeats an id, its later data
                // replaces the earlier.
                if (_map.containsKey(_tmpKey)) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId_1);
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
                    _map.put(_tmpKey, new ReactionData(_tmpId,_tmpName,_tmpReactionUrl));
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends reaction counts for each content id, each paired with the reaction's name data, to
     * the caller's lists. Counts and names come from different tables and are joined in memory.
     */
    public final void fetchReactions(final LongSparseArray<ArrayList<ReactionsRichData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<ReactionsRichData>> _tmpInnerMap = new LongSparseArray<ArrayList<ReactionsRichData>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchReactions(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ReactionsRichData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchReactions(_tmpInnerMap);
            }
            return;
        }
        // Reads the reactions table of per-content counts. Names live in the separate reaction
        // table and are loaded by fetchReactionData.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `reactionId`,`contentId`,`count` FROM `reactions` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndex(_cursor, "contentId");
            if (_cursorIndexOfContentId == -1) {
                return;
            }
            final int _cursorIndexOfReactionId = 0;
            final int _cursorIndexOfContentId_1 = 1;
            final int _cursorIndexOfCount = 2;
            final LongSparseArray<ReactionData> _collectionReaction = new LongSparseArray<ReactionData>();
            while (_cursor.moveToNext()) {
                // Reaction ids are collected across all rows, so a reaction used by many contents
                // is looked up once.
                final long _tmpKey = _cursor.getLong(_cursorIndexOfReactionId);
                _collectionReaction.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            fetchReactionData(_collectionReaction);
            while (_cursor.moveToNext()) {
                final ArrayList<ReactionsRichData> _tmpRelation;
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentId);
                _tmpRelation = _map.get(_tmpKey_1, null);
                if (_tmpRelation != null) {
                    final ReactionsRichData _item_1;
                    final ReactionsData _tmpReaction;
                    final long _tmpReactionId;
                    _tmpReactionId = _cursor.getLong(_cursorIndexOfReactionId);
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId_1);
                    final Integer _tmpCount;
                    // A NULL count stays null in ReactionsData instead of becoming 0.
                    if (_cursor.isNull(_cursorIndexOfCount)) {
                        _tmpCount = null;
                    } else {
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                    }
                    _tmpReaction = new ReactionsData(_tmpReactionId,_tmpContentId,_tmpCount);
                    final ReactionData _tmpReaction_1;
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfReactionId);
                    // Null when the reaction table has no row for this reactionId, and the count
                    // data is then kept without a name.
                    _tmpReaction_1 = _collectionReaction.get(_tmpKey_2, null);
                    _item_1 = new ReactionsRichData(_tmpReaction, _tmpReaction_1);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends the tag rows linked to each content id through the content_short_tag junction table
     * to the caller's lists.
     */
    public final void fetchShortTags(final LongSparseArray<ArrayList<ShortTagData>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<ShortTagData>> _tmpInnerMap = new LongSparseArray<ArrayList<ShortTagData>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchShortTags(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ShortTagData>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchShortTags(_tmpInnerMap);
            }
            return;
        }
        // An inner join, so junction rows whose tagId has no short_tag row are dropped. The
        // junction contentId is selected last, so each tag can be matched back to its content.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `short_tag`.`id` AS `id`,`short_tag`.`name` AS `name`,_junction.`contentId` FROM `content_short_tag` AS _junction INNER JOIN `short_tag` ON (_junction.`tagId` = `short_tag`.`id`) WHERE _junction.`contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Fixed positions with no column check. contentId at position 2 is the key used to
            // match each row to its list.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfContentId = 2;
            while (_cursor.moveToNext()) {
                final ArrayList<ShortTagData> _tmpRelation;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                _tmpRelation = _map.get(_tmpKey, null);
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
                    _item_1 = new ShortTagData(_tmpId,_tmpName);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces the null placeholder under each content id with its privacy settings and
     * allowed-user list. Contents without a thread_privacy_info row stay null.
     */
    public final void fetchThreadPrivacyInfo(final LongSparseArray<ThreadPrivacyInfoRichData> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ThreadPrivacyInfoRichData> _tmpInnerMap = new LongSparseArray<ThreadPrivacyInfoRichData>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchThreadPrivacyInfo(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ThreadPrivacyInfoRichData>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchThreadPrivacyInfo(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // Keyed by contentId. The row's own id, at position 3, is the thread id used for allowed
        // users.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `replyPermissionType`,`replyAllowed`,`contentId`,`id` FROM `thread_privacy_info` WHERE `contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndex(_cursor, "contentId");
            if (_cursorIndexOfContentId == -1) {
                return;
            }
            final int _cursorIndexOfReplyPermissionType = 0;
            final int _cursorIndexOfReplyAllowed = 1;
            final int _cursorIndexOfContentId_1 = 2;
            final int _cursorIndexOfId = 3;
            final LongSparseArray<ArrayList<UserShortData2>> _collectionAllowUsers = new LongSparseArray<ArrayList<UserShortData2>>();
            while (_cursor.moveToNext()) {
                // Allowed-user lists are keyed by the privacy row id, which
                // fetchThreadAllowedUsers matches against the junction threadId.
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                if (_collectionAllowUsers.get(_tmpKey, null) == null) {
                    _collectionAllowUsers.put(_tmpKey, new ArrayList<UserShortData2>());
                }
            }
            _cursor.moveToPosition(-1);
            fetchThreadAllowedUsers(_collectionAllowUsers);
            while (_cursor.moveToNext()) {
                final ThreadPrivacyInfoRichData _item_1;
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentId);
                // Keyed by content id. If two privacy rows share a content id, the later row
                // replaces the earlier.
                if (_map.containsKey(_tmpKey_1)) {
                    final ThreadPrivacyEntity _tmpThreadPrivacyInfo;
                    final ThreadPrivacyInfo.ReplyPermissionType _tmpReplyPermissionType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfReplyPermissionType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfReplyPermissionType);
                    }
                    // A NULL replyPermissionType passes null into the converter.
                    _tmpReplyPermissionType = __replyPermissionConverter.parseReplyPermission(_tmp);
                    final boolean _tmpReplyAllowed;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfReplyAllowed);
                    // Stored as an integer, where any nonzero value means replies are allowed.
                    _tmpReplyAllowed = _tmp_1 != 0;
                    final long _tmpContentId;
                    _tmpContentId = _cursor.getLong(_cursorIndexOfContentId_1);
                    _tmpThreadPrivacyInfo = new ThreadPrivacyEntity(_tmpReplyPermissionType,_tmpReplyAllowed,_tmpContentId);
                    _tmpThreadPrivacyInfo.id = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<UserShortData2> _tmpAllowUsers;
                    final long _tmpKey_2;
                    _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpAllowUsers = _collectionAllowUsers.get(_tmpKey_2, null);
                    if (_tmpAllowUsers == null) {
                        _tmpAllowUsers = new ArrayList<UserShortData2>();
                    }
                    _item_1 = new ThreadPrivacyInfoRichData(_tmpThreadPrivacyInfo, _tmpAllowUsers);
                    // Replaces the caller's null placeholder with the assembled privacy data.
                    _map.put(_tmpKey_1, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces the null placeholder under each user id with a UserShortData2 row. Ids with no row
     * in user_short_data stay null.
     */
    public final void fetchUsers(final LongSparseArray<UserShortData2> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Single-object values, so batches use null placeholders and are merged back with putAll.
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<UserShortData2> _tmpInnerMap = new LongSparseArray<UserShortData2>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchUsers(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<UserShortData2>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchUsers(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `id`,`nickName`,`name`,`avatar`,`isSubscribed`,`description`,`profileBadges` FROM `user_short_data` WHERE `id` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without the key column the rows can't be matched to their parents
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            if (_cursorIndexOfId == -1) {
                return;
            }
            final int _cursorIndexOfId_1 = 0;
            final int _cursorIndexOfNickName = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfAvatar = 3;
            final int _cursorIndexOfIsSubscribed = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfProfileBadges = 6;
            while (_cursor.moveToNext()) {
                // A NULL id is skipped, so such a row is never put into the map.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    final boolean _isKeyPresent = _map.containsKey(_tmpKey);
                    if (_isKeyPresent) {
                        final UserShortData2 _item_1;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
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
                        // profileBadges is stored as text and parsed into a list of longs. NULL
                        // passes null into the converter.
                        _tmpProfileBadges = __badgeListConverter.parseLongList(_tmp_1);
                        _item_1 = new UserShortData2(_tmpId,_tmpNickName,_tmpName,_tmpAvatar,_tmpIsSubscribed,_tmpDescription,_tmpProfileBadges);
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends the users who liked each content id, found through the content_likes junction table,
     * to the caller's lists.
     */
    public final void fetchLikes(final LongSparseArray<ArrayList<UserShortData2>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<UserShortData2>> _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchLikes(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchLikes(_tmpInnerMap);
            }
            return;
        }
        // Inner join on userId, so likes whose user has no user_short_data row are dropped. The
        // junction contentId comes last and is the matching key.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `user_short_data`.`id` AS `id`,`user_short_data`.`nickName` AS `nickName`,`user_short_data`.`name` AS `name`,`user_short_data`.`avatar` AS `avatar`,`user_short_data`.`isSubscribed` AS `isSubscribed`,`user_short_data`.`description` AS `description`,`user_short_data`.`profileBadges` AS `profileBadges`,_junction.`contentId` FROM `content_likes` AS _junction INNER JOIN `user_short_data` ON (_junction.`userId` = `user_short_data`.`id`) WHERE _junction.`contentId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Fixed positions with no column check. contentId at position 7 is read as the key.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNickName = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfAvatar = 3;
            final int _cursorIndexOfIsSubscribed = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfProfileBadges = 6;
            final int _cursorIndexOfContentId = 7;
            while (_cursor.moveToNext()) {
                final ArrayList<UserShortData2> _tmpRelation;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
                _tmpRelation = _map.get(_tmpKey, null);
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
                    _tmpProfileBadges = __badgeListConverter.parseLongList(_tmp_1);
                    _item_1 = new UserShortData2(_tmpId,_tmpNickName,_tmpName,_tmpAvatar,_tmpIsSubscribed,_tmpDescription,_tmpProfileBadges);
                    // One entry per junction row, so a user listed twice for the same content
                    // appears twice in the list.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends the users allowed in each thread, found through the thread_allowed_users junction,
     * to the list stored under that thread id. fetchThreadPrivacyInfo uses privacy row ids as
     * these keys.
     */
    public final void fetchThreadAllowedUsers(final LongSparseArray<ArrayList<UserShortData2>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // Fetch the keys in chunks of at most 999
            LongSparseArray<ArrayList<UserShortData2>> _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fetchThreadAllowedUsers(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<UserShortData2>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fetchThreadAllowedUsers(_tmpInnerMap);
            }
            return;
        }
        // Inner join on userId. The junction threadId comes last and is matched against the
        // caller's keys.
        final StringBuilder _stringBuilder = Strings2.newBuilderWith("SELECT `user_short_data`.`id` AS `id`,`user_short_data`.`nickName` AS `nickName`,`user_short_data`.`name` AS `name`,`user_short_data`.`avatar` AS `avatar`,`user_short_data`.`isSubscribed` AS `isSubscribed`,`user_short_data`.`description` AS `description`,`user_short_data`.`profileBadges` AS `profileBadges`,_junction.`threadId` FROM `thread_allowed_users` AS _junction INNER JOIN `user_short_data` ON (_junction.`userId` = `user_short_data`.`id`) WHERE _junction.`threadId` IN (");
        final int _inputSize = InClauseHelper.appendPlaceholders(_map, _stringBuilder, ")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            _argIndex = KeyArgBinder.bindKeyAt(_map, _i, _stmt, _argIndex, _argIndex, 1);
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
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
                final ArrayList<UserShortData2> _tmpRelation;
                final long _tmpKey;
                // Rows whose threadId has no list in the map are skipped.
                _tmpKey = _cursor.getLong(_cursorIndexOfThreadId);
                _tmpRelation = _map.get(_tmpKey, null);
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
                    _tmpProfileBadges = __badgeListConverter.parseLongList(_tmp_1);
                    _item_1 = new UserShortData2(_tmpId,_tmpNickName,_tmpName,_tmpAvatar,_tmpIsSubscribed,_tmpDescription,_tmpProfileBadges);
                    // Users are appended in cursor order. The SQL has no ORDER BY, so their order
                    // within a list is not fixed.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
