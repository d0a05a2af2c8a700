/*
 * Reads and writes the content_chips_data table of a Room database and assembles content rows into
 * richer objects. Each read selects the main rows and walks the cursor once to gather keys for
 * related data. It then calls loader methods that fill LongSparseArray maps through IN-clause
 * queries of at most 999 keys each, and walks the same cursor again to attach the results. Loaders
 * change the maps they receive: list-valued maps get entries appended, and value maps get their
 * null placeholders replaced. Writes acquire a shared prepared statement, bind it, run it in an
 * explicit transaction inside CoroutinesRoom.execute and release it in finally.
 */
package com.welvono.app;

import kotlin.Unit;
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
import java.util.concurrent.Callable;

/**
 * Overrides the query methods of ContentDao. Every method runs against the single __db given to
 * the constructor. getFeedItems and loadContentChips share loadUsers, loadAssets and loadReactions
 * to attach authors, assets and reactions to each content row.
 */
public final class ContentChipsDaoImpl extends ContentDao {
    public final RoomDatabase __db;
    public final ContentChipsInsertAdapter __insertAdapterOfContentChipzData;
    /**
     * Shared statement for deleteContentById: it is acquired on each call, parameter 1 is bound to
     * the content id, and release hands it back in a finally block so the next call can reuse it.
     */
    public final ContentChipsDataDeleter __deletionAdapterOfContentChipzData;
    /**
     * Backs updateLikesCount, whose statement takes three parameters in this order: likeCount, the
     * liked flag as 1 or 0, and the content id.
     */
    public final ContentChipsCountStatement __preparedStmtOfUpdateCounts;
    /**
     * Backs updateLiked: parameter 1 is the liked flag as 1 or 0 and parameter 2 is the content
     * id.
     */
    public final ContentChipsLikedStatement __preparedStmtOfUpdateLiked;
    /**
     * Turns the assetStatus text column into AssetDto.AssetStatus while loadAssets builds each
     * AssetData.
     */
    public final AssetStatusParser __assetStatusConverter = new AssetStatusParser();
    /**
     * Turns the contentType column, which may be null, into ContentType in getFeedItems and
     * loadContentChips.
     */
    public final ContentTypeConverter __contentTypeConverter = new ContentTypeConverter();
    /**
     * Parses the three timestamp columns createdAt, childLinkedAt and expiredAt into
     * OffsetDateTime; a NULL column reaches the converter as null.
     */
    public final DateTimeConverter __dateTimeConverter = new DateTimeConverter();
    /**
     * Decodes the themes column text into ChipThemes through parseConfig.
     */
    public final ChipThemesConverter __chipThemeTypeConverter = new ChipThemesConverter();
    /**
     * Taken from the shared INSTANCE rather than constructed; it parses the profileBadges column
     * into a List wherever a user row is built.
     */
    public final LongListConverter __longListHelper = LongListConverter.INSTANCE;
    /**
     * Maps the replyPermissionType column to ThreadPrivacyInfo.ReplyPermissionType inside
     * loadThreadPrivacyInfo.
     */
    public final ReplyPermissionParser __replyPermissionConverter = new ReplyPermissionParser();

    /**
     * Every adapter and prepared statement is built on the same FeedDatabase that becomes __db, so
     * their transactions and the queries of this class run against one database.
     */
    public ContentChipsDaoImpl(FeedDatabase feedDatabase) {
        this.__db = feedDatabase;
        this.__insertAdapterOfContentChipzData = new ContentChipsInsertAdapter(this, feedDatabase);
        this.__deletionAdapterOfContentChipzData = new ContentChipsDataDeleter(feedDatabase);
        new ThreadAllowedUsersAdapter(this, feedDatabase);
        this.__preparedStmtOfUpdateCounts = new ContentChipsCountStatement(feedDatabase);
        this.__preparedStmtOfUpdateLiked = new ContentChipsLikedStatement(feedDatabase);
    }

    /**
     * Maps the assetTypeEnum column text back to AssetType by exact, case-sensitive name. null
     * yields null and "UGC_STREAM" yields AssetType.UGC_STREAM. "ugc_stream", or any name not
     * listed, reaches the default branch.
     */
    public final AssetType __AssetType_stringToEnum(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "ORIGIN":
                return AssetType.ORIGIN;
            case "ORIGINAL":
                return AssetType.ORIGINAL;
            case "BASE":
                return AssetType.BASE;
            case "UGC_ORIGINAL":
                return AssetType.UGC_ORIGINAL;
            case "UGC_TRANSCODED":
                return AssetType.UGC_TRANSCODED;
            case "UGC_HISTOGRAM":
                return AssetType.UGC_HISTOGRAM;
            case "UGC":
                return AssetType.UGC;
            case "UGC_FOR_DOWNLOAD":
                return AssetType.UGC_FOR_DOWNLOAD;
            case "TRAILER":
                return AssetType.TRAILER;
            case "VOICE":
                return AssetType.VOICE;
            case "UGC_STREAM":
                return AssetType.UGC_STREAM;
            case "MUSIC":
                return AssetType.MUSIC;
            case "UGC_POST_IMAGE":
                return AssetType.UGC_POST_IMAGE;
            default:
                // The exception propagates out of loadAssets, whose finally still closes the
                // cursor; asset lists already filled from earlier rows keep those entries.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public final Object insert(Object entity, Continuation<? super Long> continuation) {
        // The entity arrives as Object through the overridden signature and is cast here, so
        // anything other than a ContentChipzData throws ClassCastException before any database
        // work starts.
        ContentChipzData contentChipzData = (ContentChipzData) entity;
        // Passing true makes CoroutinesRoom run ContentChipUpsertWork inside a transaction and
        // resume the continuation with its Long result.
        return CoroutinesRoom.execute(this.__db, true, new ContentChipUpsertWork(this, contentChipzData), continuation);
    }

    /**
     * Blocking read of every row whose contentParentId equals parentId, each wrapped with its
     * author, assets and reactions. Example: for parentId 7 with rows 10 and 11 both written by
     * user 3, users gets key 3 once, while assets and reactions each get keys 10 and 11 with empty
     * lists to fill.
     */
    @Override
    public final ArrayList getFeedItems(long parentId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_chips_data WHERE contentParentId = ?", 1);
        query.bindLong(1, parentId);
        // Room's check that this blocking read is not running inside a suspending transaction on
        // the current thread; such a call throws here instead of querying.
        this.__db.assertNotSuspendingTransaction();
        // true is passed here, as in every method of this class that walks its cursor twice; the
        // loaders that make a single pass pass false.
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        ArrayList result;
        try {
            // Columns are looked up by name and a missing one throws, so a schema without any of
            // these 25 columns fails here rather than reading the wrong column.
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            int indexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int indexOfViewCount = CursorUtil.getColumnIndexOrThrow(cursor, "viewCount");
            int indexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            int indexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
            int indexOfShareCount = CursorUtil.getColumnIndexOrThrow(cursor, "shareCount");
            int indexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int indexOfChildLinkedAt = CursorUtil.getColumnIndexOrThrow(cursor, "childLinkedAt");
            int indexOfIsDraft = CursorUtil.getColumnIndexOrThrow(cursor, "isDraft");
            int indexOfIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "isLiked");
            int indexOfIsPromo = CursorUtil.getColumnIndexOrThrow(cursor, "isPromo");
            int indexOfIsViewed = CursorUtil.getColumnIndexOrThrow(cursor, "isViewed");
            int indexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "isBookmarked");
            int indexOfContentParentId = CursorUtil.getColumnIndexOrThrow(cursor, "contentParentId");
            int indexOfContentChildCount = CursorUtil.getColumnIndexOrThrow(cursor, "contentChildCount");
            int indexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
            int indexOfExpiredAt = CursorUtil.getColumnIndexOrThrow(cursor, "expiredAt");
            int indexOfIsForcedAdult = CursorUtil.getColumnIndexOrThrow(cursor, "isForcedAdult");
            int indexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int indexOfChildIndex = CursorUtil.getColumnIndexOrThrow(cursor, "childIndex");
            int indexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int indexOfThemes = CursorUtil.getColumnIndexOrThrow(cursor, "themes");
            int indexOfCover = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            // Keyed by userId. Values start null and loadUsers replaces each with the matching
            // user, leaving null where no user row exists.
            LongSparseArray<UserShortData2> users = new LongSparseArray<>();
            // Keyed by content id. The empty lists created here are the same objects the second
            // pass reads later, and loadAssets appends into them.
            LongSparseArray<ArrayList<AssetData>> assets = new LongSparseArray<>();
            LongSparseArray<ArrayList<ReactionsRichData>> reactions = new LongSparseArray<>();
            // First pass: collect the keys of the related rows.
            while (cursor.moveToNext()) {
                // A row with a NULL userId adds no key, so it never triggers a user lookup and
                // ends with a null user.
                if (!cursor.isNull(indexOfUserId)) {
                    users.put(cursor.getLong(indexOfUserId), null);
                }
                long assetsKey = cursor.getLong(indexOfId);
                // Get-or-create keeps one list per content id even if the same id appears on more
                // than one row.
                if (assets.get(assetsKey, null) == null) {
                    assets.put(assetsKey, new ArrayList<>());
                }
                long reactionsKey = cursor.getLong(indexOfId);
                if (reactions.get(reactionsKey, null) == null) {
                    reactions.put(reactionsKey, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the second loop starts at row 0; without it,
            // moveToNext would return false at once and the result would be empty.
            cursor.moveToPosition(-1);
            // The three loaders run between the passes and change the maps in place; the second
            // pass sees their results only because it reads these same map objects.
            loadUsers(users);
            loadAssets(assets);
            loadReactions(reactions);
            // Sized to the row count, since the loop below adds exactly one result per row.
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexOfId);
                String contentTypeValue = cursor.isNull(indexOfContentType) ? null : cursor.getString(indexOfContentType);
                // The instance call only touches the converter field; the conversion itself goes
                // through the static toContentType.
                this.__contentTypeConverter.getClass();
                ContentType contentType = ContentTypeConverter.toContentType(contentTypeValue);
                String title = cursor.isNull(indexOfTitle) ? null : cursor.getString(indexOfTitle);
                String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                int viewCount = cursor.getInt(indexOfViewCount);
                int likeCount = cursor.getInt(indexOfLikeCount);
                int commentCount = cursor.getInt(indexOfCommentCount);
                int shareCount = cursor.getInt(indexOfShareCount);
                String createdAtValue = cursor.isNull(indexOfCreatedAt) ? null : cursor.getString(indexOfCreatedAt);
                this.__dateTimeConverter.getClass();
                OffsetDateTime createdAt = DateTimeConverter.toOffsetDateTime(createdAtValue);
                String childLinkedAtValue = cursor.isNull(indexOfChildLinkedAt) ? null : cursor.getString(indexOfChildLinkedAt);
                this.__dateTimeConverter.getClass();
                OffsetDateTime childLinkedAt = DateTimeConverter.toOffsetDateTime(childLinkedAtValue);
                // Booleans are stored as integers: any nonzero value, such as 1 or 2, reads as
                // true, and 0 reads as false.
                boolean isDraft = cursor.getInt(indexOfIsDraft) != 0;
                boolean isLiked = cursor.getInt(indexOfIsLiked) != 0;
                boolean isPromo = cursor.getInt(indexOfIsPromo) != 0;
                boolean isViewed = cursor.getInt(indexOfIsViewed) != 0;
                boolean isBookmarked = cursor.getInt(indexOfIsBookmarked) != 0;
                // Nullable columns become boxed values so SQL NULL stays null; the plain int and
                // boolean columns are read with no null test.
                Long contentParentId = cursor.isNull(indexOfContentParentId) ? null : Long.valueOf(cursor.getLong(indexOfContentParentId));
                int contentChildCount = cursor.getInt(indexOfContentChildCount);
                boolean isPrivate = cursor.getInt(indexOfIsPrivate) != 0;
                String expiredAtValue = cursor.isNull(indexOfExpiredAt) ? null : cursor.getString(indexOfExpiredAt);
                this.__dateTimeConverter.getClass();
                OffsetDateTime expiredAt = DateTimeConverter.toOffsetDateTime(expiredAtValue);
                boolean isForcedAdult = cursor.getInt(indexOfIsForcedAdult) != 0;
                Long userId = cursor.isNull(indexOfUserId) ? null : Long.valueOf(cursor.getLong(indexOfUserId));
                Integer childIndex = cursor.isNull(indexOfChildIndex) ? null : Integer.valueOf(cursor.getInt(indexOfChildIndex));
                boolean isHidden = cursor.getInt(indexOfIsHidden) != 0;
                String themesValue = cursor.isNull(indexOfThemes) ? null : cursor.getString(indexOfThemes);
                this.__chipThemeTypeConverter.getClass();
                ChipThemes themes = ChipThemesConverter.parseConfig(themesValue);
                String cover = cursor.isNull(indexOfCover) ? null : cursor.getString(indexOfCover);
                // The argument order must match the parameter order of the ContentChipzData
                // constructor; loadContentChips makes the same 25-argument call.
                ContentChipzData contentChipzData = new ContentChipzData(id, contentType, title, description, viewCount, likeCount, commentCount, shareCount, createdAt, childLinkedAt, isDraft, isLiked, isPromo, isViewed, isBookmarked, contentParentId, contentChildCount, isPrivate, expiredAt, isForcedAdult, userId, childIndex, isHidden, themes, cover);
                UserShortData2 user;
                // Repeats the null test from the first pass, so a row without a userId gets null
                // instead of a lookup on a value that was never a key.
                if (cursor.isNull(indexOfUserId)) {
                    user = null;
                } else {
                    user = users.get(cursor.getLong(indexOfUserId), null);
                }
                // Falls back to a new empty list when the map has no entry, so the wrapper never
                // receives a null list.
                ArrayList<AssetData> assetList = assets.get(cursor.getLong(indexOfId), null);
                if (assetList == null) {
                    assetList = new ArrayList<>();
                }
                ArrayList<ReactionsRichData> reactionList = reactions.get(cursor.getLong(indexOfId), null);
                if (reactionList == null) {
                    reactionList = new ArrayList<>();
                }
                // One wrapper per cursor row, in cursor order; the SQL has no ORDER BY, so that
                // order is whatever SQLite returns.
                result.add(new ContentChipzWithAssetsAndLikesData(contentChipzData, user, assetList, reactionList));
            }
        } finally {
            // The cursor is closed and the query released in finally, so both are freed even when
            // a converter or column lookup throws. release returns the RoomSQLiteQuery to Room's
            // pool, so it must not be used after this.
            cursor.close();
            query.release();
        }
        return result;
    }

    /**
     * Looks up one content row by id. Building the result is left to ContentWithChildrenQuery,
     * which receives this DAO and the bound query.
     */
    @Override
    public final Object getCachedContent(long id, Continuation<? super ContentChipzWithLikesData> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_chips_data WHERE id = ?", 1);
        query.bindLong(1, id);
        // Lets cancelling the calling coroutine cancel the running query; the work runs inside a
        // transaction because the second argument is true.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new ContentWithChildrenQuery(this, query), continuation);
    }

    /**
     * Deletes the row with this id and resumes with Unit. An id with no row still completes
     * normally, because executeUpdateDelete then reports zero affected rows and the result is
     * ignored.
     */
    @Override
    public final Object deleteContentById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // The order is acquire, bind, execute. Parameter 1 is bound again on every call
                // because the statement object is shared between calls.
                SupportSQLiteStatement statement = __deletionAdapterOfContentChipzData.acquire();
                statement.bindLong(1, id);
                // An explicit transaction inside the one CoroutinesRoom already opens.
                // setTransactionSuccessful is reached only if the delete returns, so a delete that
                // throws makes endTransaction roll back.
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement goes back only after
                    // its transaction has closed, whether committed or rolled back.
                    __db.endTransaction();
                    __deletionAdapterOfContentChipzData.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Reads the likeCount column for one id and resumes with that value or null. It runs outside a
     * transaction because the second argument is false.
     */
    @Override
    public final Object countContent(long id, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT likeCount FROM content_chips_data WHERE id = ?", 1);
        query.bindLong(1, id);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public final Integer call() {
                Cursor cursor = DBUtil.query(ContentChipsDaoImpl.this.__db, query, false, null);
                try {
                    // The result is null when no row has this id or its likeCount is NULL; for a
                    // row storing 12 the result is 12.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return Integer.valueOf(cursor.getInt(0));
                    }
                    return null;
                } finally {
                    cursor.close();
                    // This callable owns the query and releases it right after closing the cursor,
                    // so each call of countContent uses its query exactly once.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Selects rows by parent and position rather than by id: parameter 1 is parentId and parameter
     * 2 is childIndex. So parentId 42 with childIndex 3 matches rows whose contentParentId is 42
     * and childIndex is 3. ContentDetailLoader produces the ContentChipzRichData result inside a
     * transaction.
     */
    @Override
    public final Object updateCounts(long parentId, int childIndex, Continuation<? super ContentChipzRichData> continuation) {
        // The newlines and indentation inside the string are part of the SQL text; SQLite treats
        // them as whitespace.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT * \n            FROM content_chips_data \n            WHERE contentParentId = ? AND childIndex = ?\n        ", 2);
        query.bindLong(1, parentId);
        query.bindLong(2, childIndex);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new ContentDetailLoader(this, query), continuation);
    }

    /**
     * Fetches one row by id with the same SQL as getCachedContent, but hands the query to
     * LoadContentCallable and resumes with ContentChipzRichData.
     */
    @Override
    public final Object insertContent(long id, Continuation<? super ContentChipzRichData> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_chips_data WHERE id = ?", 1);
        query.bindLong(1, id);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new LoadContentCallable(this, query), continuation);
    }

    /**
     * Sets only the liked flag for contentId. Like deleteContentById, it runs in an explicit
     * transaction and releases the shared statement in finally.
     */
    @Override
    public final Object updateLiked(final long contentId, final boolean isLiked, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SupportSQLiteStatement statement = ContentChipsDaoImpl.this.__preparedStmtOfUpdateLiked.acquire();
                // true becomes 1 and false becomes 0, matching how the boolean columns are read
                // back in this class.
                statement.bindLong(1, isLiked ? 1L : 0L);
                statement.bindLong(2, contentId);
                ContentChipsDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ContentChipsDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ContentChipsDaoImpl.this.__db.endTransaction();
                    ContentChipsDaoImpl.this.__preparedStmtOfUpdateLiked.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Writes a new likeCount together with the liked flag and resumes with the number of rows
     * changed, so 0 means no row had that id. The count is stored as given, with no arithmetic on
     * it here.
     */
    @Override
    public final Object updateLikesCount(final long contentId, final boolean isLiked, final int likeCount, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public final Integer call() {
                SupportSQLiteStatement statement = ContentChipsDaoImpl.this.__preparedStmtOfUpdateCounts.acquire();
                // Binding must follow the statement's placeholder order: likeCount at 1, flag at
                // 2, id at 3. For likeCount 5, liked true and id 9, the bound values are 5, 1 and
                // 9.
                statement.bindLong(1, likeCount);
                statement.bindLong(2, isLiked ? 1L : 0L);
                statement.bindLong(3, contentId);
                ContentChipsDaoImpl.this.__db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of affected rows, boxed here to match
                    // the Integer continuation.
                    Integer updatedRows = statement.executeUpdateDelete();
                    ContentChipsDaoImpl.this.__db.setTransactionSuccessful();
                    return updatedRows;
                } finally {
                    ContentChipsDaoImpl.this.__db.endTransaction();
                    ContentChipsDaoImpl.this.__preparedStmtOfUpdateCounts.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Appends each asset row to the list stored under its contentId. Content ids without assets
     * keep their empty lists. The lists are changed in place and the map's keys never change.
     */
    public final void loadAssets(LongSparseArray<ArrayList<AssetData>> assetsByContentId) {
        // An empty map would give an IN clause with no placeholders, so the method returns before
        // building any SQL.
        if (assetsByContentId.isEmpty()) {
            return;
        }
        // Queries are run in batches of at most 999 keys.
        if (assetsByContentId.size() > 999) {
            // Each batch holds the same list objects as the full map, so rows found for a batch
            // land directly in the caller's lists and nothing is copied back. 999 matches SQLite's
            // default limit on bound parameters per statement. For 2,500 keys the loop sends
            // batches of 999, 999 and 502.
            LongSparseArray<ArrayList<AssetData>> batch = new LongSparseArray<>(999);
            int size = assetsByContentId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(assetsByContentId.keyAt(index), assetsByContentId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadAssets(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            // Sends the last partial batch; without it, the 502 leftover keys from the 2,500
            // example would get no assets.
            if (batchSize > 0) {
                loadAssets(batch);
            }
            return;
        }
        // The column list fixes the positions read below, from id at 0 through assetStatus at 10.
        StringBuilder builder = Strings2.newBuilderWith("SELECT `id`,`contentId`,`filePath`,`playlistPath`,`sharePath`,`fileSize`,`duration`,`cdnId`,`screenshotPath`,`assetTypeEnum`,`assetStatus` FROM `assets_data` WHERE `contentId` IN (");
        // Appends the placeholders for the keys and the closing parenthesis; the returned count is
        // used as the number of arguments for the query.
        int inputSize = InClauseHelper.appendPlaceholders(assetsByContentId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        // Arguments are numbered from 1; bindKeyAt returns the index for the next key, which is
        // how the loop moves through the placeholders.
        int argIndex = 1;
        for (int i = 0; i < assetsByContentId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(assetsByContentId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // contentId is looked up by name rather than by position; if it is absent, the method
            // returns with every list left as it was.
            int indexOfContentId = CursorUtil.getColumnIndex(cursor, "contentId");
            if (indexOfContentId == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose contentId is not a key in this batch are skipped.
                ArrayList<AssetData> list = assetsByContentId.get(cursor.getLong(indexOfContentId), null);
                if (list != null) {
                    long id = cursor.getLong(0);
                    Long contentId = cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1));
                    String filePath = cursor.isNull(2) ? null : cursor.getString(2);
                    String playlistPath = cursor.isNull(3) ? null : cursor.getString(3);
                    String sharePath = cursor.isNull(4) ? null : cursor.getString(4);
                    Integer fileSize = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                    Integer duration = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
                    Long cdnId = cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7));
                    String screenshotPath = cursor.isNull(8) ? null : cursor.getString(8);
                    // Converted by __AssetType_stringToEnum, which throws for text it does not
                    // recognise.
                    AssetType assetType = __AssetType_stringToEnum(cursor.getString(9));
                    String assetStatusValue = cursor.isNull(10) ? null : cursor.getString(10);
                    this.__assetStatusConverter.getClass();
                    AssetDto.AssetStatus assetStatus = AssetStatusParser.parseAssetStatus(assetStatusValue);
                    list.add(new AssetData(id, contentId, filePath, playlistPath, sharePath, fileSize, duration, cdnId, screenshotPath, assetType, assetStatus));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills each content id's list with ReactionsRichData, pairing every reactions row with the
     * reaction details found by its reactionId. The first pass gathers reactionIds,
     * loadReactionData resolves them, and the second pass builds the entries.
     */
    public final void loadReactions(LongSparseArray<ArrayList<ReactionsRichData>> reactionsByContentId) {
        if (reactionsByContentId.isEmpty()) {
            return;
        }
        if (reactionsByContentId.size() > 999) {
            LongSparseArray<ArrayList<ReactionsRichData>> batch = new LongSparseArray<>(999);
            int size = reactionsByContentId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(reactionsByContentId.keyAt(index), reactionsByContentId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadReactions(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadReactions(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `reactionId`,`contentId`,`count` FROM `reactions` WHERE `contentId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(reactionsByContentId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < reactionsByContentId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(reactionsByContentId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int indexOfContentId = CursorUtil.getColumnIndex(cursor, "contentId");
            if (indexOfContentId == -1) {
                return;
            }
            // Keyed by the reactionId in column 0. Values start null and loadReactionData replaces
            // those that have a matching reaction row.
            LongSparseArray<ReactionData> reactionData = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                // put on an existing key just overwrites null with null, so a reactionId shared by
                // several content ids is queried only once.
                reactionData.put(cursor.getLong(0), null);
            }
            // Rewinds so the second loop sees every row again after loadReactionData has run.
            cursor.moveToPosition(-1);
            loadReactionData(reactionData);
            while (cursor.moveToNext()) {
                ArrayList<ReactionsRichData> list = reactionsByContentId.get(cursor.getLong(indexOfContentId), null);
                if (list != null) {
                    long reactionId = cursor.getLong(0);
                    long contentId = cursor.getLong(1);
                    // count stays null when the column is NULL; reactionId and contentId are read
                    // as primitives.
                    Integer count = cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2));
                    ReactionsData reactionsEntity = new ReactionsData(reactionId, contentId, count);
                    // This is null when the reaction table had no row for this reactionId; the
                    // entry is still added, holding that null.
                    ReactionData reaction = reactionData.get(cursor.getLong(0), null);
                    list.add(new ReactionsRichData(reactionsEntity, reaction));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each null value in the map with the reaction row of that id; ids without a row stay
     * null. Unlike the list loaders, this method replaces values instead of appending to them.
     */
    public final void loadReactionData(LongSparseArray<ReactionData> reactionsById) {
        if (reactionsById.isEmpty()) {
            return;
        }
        if (reactionsById.size() > 999) {
            // Batches start with null values and are copied back with putAll after each load,
            // because the loader stores new ReactionData objects in the batch map. For 1,500 ids
            // there is one batch of 999, then one of 501, each merged into reactionsById.
            LongSparseArray<ReactionData> batch = new LongSparseArray<>(999);
            int size = reactionsById.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(reactionsById.keyAt(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadReactionData(batch);
                    // Without this copy, this batch's results would stay only in the batch map,
                    // which is replaced next.
                    reactionsById.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadReactionData(batch);
                reactionsById.putAll(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `id`,`name`,`reactionUrl` FROM `reaction` WHERE `id` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(reactionsById, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < reactionsById.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(reactionsById, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfId = CursorUtil.getColumnIndex(cursor, "id");
            if (indexOfId == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(indexOfId);
                // Uses containsKey rather than a null test, since every requested key is present
                // with a null value until it is filled.
                if (reactionsById.containsKey(key)) {
                    long id = cursor.getLong(0);
                    String name = cursor.isNull(1) ? null : cursor.getString(1);
                    String reactionUrl = cursor.isNull(2) ? null : cursor.getString(2);
                    reactionsById.put(key, new ReactionData(id, name, reactionUrl));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills a map of user id to user: each key found in user_short_data gets a new UserShortData2,
     * and the others stay null. Batching and merging work as in loadReactionData.
     */
    public final void loadUsers(LongSparseArray<UserShortData2> usersById) {
        if (usersById.isEmpty()) {
            return;
        }
        if (usersById.size() > 999) {
            LongSparseArray<UserShortData2> batch = new LongSparseArray<>(999);
            int size = usersById.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(usersById.keyAt(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadUsers(batch);
                    // Copies the filled batch into usersById before the next batch starts, so
                    // every key in the full map ends up with its loaded value.
                    usersById.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadUsers(batch);
                usersById.putAll(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `id`,`nickName`,`name`,`avatar`,`isSubscribed`,`description`,`profileBadges` FROM `user_short_data` WHERE `id` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(usersById, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < usersById.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(usersById, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfId = CursorUtil.getColumnIndex(cursor, "id");
            if (indexOfId == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows with a NULL id are skipped before the key lookup.
                if (!cursor.isNull(indexOfId)) {
                    long key = cursor.getLong(indexOfId);
                    if (usersById.containsKey(key)) {
                        long id = cursor.getLong(0);
                        String nickName = cursor.isNull(1) ? null : cursor.getString(1);
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        String avatar = cursor.isNull(3) ? null : cursor.getString(3);
                        // isSubscribed is stored as an integer; nonzero reads as true.
                        boolean isSubscribed = cursor.getInt(4) != 0;
                        String description = cursor.isNull(5) ? null : cursor.getString(5);
                        String profileBadgesValue = cursor.isNull(6) ? null : cursor.getString(6);
                        this.__longListHelper.getClass();
                        // The profileBadges text is parsed into a list by the shared
                        // LongListConverter; NULL column text reaches it as null.
                        List profileBadges = LongListConverter.parseLongList(profileBadgesValue);
                        usersById.put(key, new UserShortData2(id, nickName, name, avatar, isSubscribed, description, profileBadges));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * For each content id, appends the users linked to it through content_likes, joined to
     * user_short_data. A user who liked two listed items yields two separate UserShortData2
     * objects, one in each list.
     */
    public final void loadContentLikes(LongSparseArray<ArrayList<UserShortData2>> usersByContentId) {
        if (usersByContentId.isEmpty()) {
            return;
        }
        if (usersByContentId.size() > 999) {
            LongSparseArray<ArrayList<UserShortData2>> batch = new LongSparseArray<>(999);
            int size = usersByContentId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(usersByContentId.keyAt(index), usersByContentId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadContentLikes(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadContentLikes(batch);
            }
            return;
        }
        // The junction's contentId is selected last, at column 7 after the seven user columns, and
        // the loop reads it by that position.
        StringBuilder builder = Strings2.newBuilderWith("SELECT `user_short_data`.`id` AS `id`,`user_short_data`.`nickName` AS `nickName`,`user_short_data`.`name` AS `name`,`user_short_data`.`avatar` AS `avatar`,`user_short_data`.`isSubscribed` AS `isSubscribed`,`user_short_data`.`description` AS `description`,`user_short_data`.`profileBadges` AS `profileBadges`,_junction.`contentId` FROM `content_likes` AS _junction INNER JOIN `user_short_data` ON (_junction.`userId` = `user_short_data`.`id`) WHERE _junction.`contentId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(usersByContentId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < usersByContentId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(usersByContentId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Groups each joined row under the content id at column 7; an id missing from the
                // batch gets no entry.
                ArrayList<UserShortData2> list = usersByContentId.get(cursor.getLong(7), null);
                if (list != null) {
                    long id = cursor.getLong(0);
                    String nickName = cursor.isNull(1) ? null : cursor.getString(1);
                    String name = cursor.isNull(2) ? null : cursor.getString(2);
                    String avatar = cursor.isNull(3) ? null : cursor.getString(3);
                    boolean isSubscribed = cursor.getInt(4) != 0;
                    String description = cursor.isNull(5) ? null : cursor.getString(5);
                    String profileBadgesValue = cursor.isNull(6) ? null : cursor.getString(6);
                    this.__longListHelper.getClass();
                    List profileBadges = LongListConverter.parseLongList(profileBadgesValue);
                    list.add(new UserShortData2(id, nickName, name, avatar, isSubscribed, description, profileBadges));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Uses the same join pattern as loadContentLikes, over thread_allowed_users, grouping users
     * under the threadId at column 7.
     */
    public final void loadThreadAllowedUsers(LongSparseArray<ArrayList<UserShortData2>> usersByThreadId) {
        if (usersByThreadId.isEmpty()) {
            return;
        }
        if (usersByThreadId.size() > 999) {
            LongSparseArray<ArrayList<UserShortData2>> batch = new LongSparseArray<>(999);
            int size = usersByThreadId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(usersByThreadId.keyAt(index), usersByThreadId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadThreadAllowedUsers(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadThreadAllowedUsers(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `user_short_data`.`id` AS `id`,`user_short_data`.`nickName` AS `nickName`,`user_short_data`.`name` AS `name`,`user_short_data`.`avatar` AS `avatar`,`user_short_data`.`isSubscribed` AS `isSubscribed`,`user_short_data`.`description` AS `description`,`user_short_data`.`profileBadges` AS `profileBadges`,_junction.`threadId` FROM `thread_allowed_users` AS _junction INNER JOIN `user_short_data` ON (_junction.`userId` = `user_short_data`.`id`) WHERE _junction.`threadId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(usersByThreadId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < usersByThreadId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(usersByThreadId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Each joined row adds a new user object to the list for its threadId, so one user
                // allowed on two threads appears in both lists.
                ArrayList<UserShortData2> list = usersByThreadId.get(cursor.getLong(7), null);
                if (list != null) {
                    long id = cursor.getLong(0);
                    String nickName = cursor.isNull(1) ? null : cursor.getString(1);
                    String name = cursor.isNull(2) ? null : cursor.getString(2);
                    String avatar = cursor.isNull(3) ? null : cursor.getString(3);
                    boolean isSubscribed = cursor.getInt(4) != 0;
                    String description = cursor.isNull(5) ? null : cursor.getString(5);
                    String profileBadgesValue = cursor.isNull(6) ? null : cursor.getString(6);
                    this.__longListHelper.getClass();
                    List profileBadges = LongListConverter.parseLongList(profileBadgesValue);
                    list.add(new UserShortData2(id, nickName, name, avatar, isSubscribed, description, profileBadges));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps each content id to its thread privacy row plus the users allowed on that thread. The
     * privacy row's own id, column 3, is the thread key for loadThreadAllowedUsers, so users are
     * found by that id, not by content id. If several privacy rows share a contentId, each put
     * overwrites the previous one, so the last row read wins.
     */
    public final void loadThreadPrivacyInfo(LongSparseArray<ThreadPrivacyInfoRichData> privacyByContentId) {
        if (privacyByContentId.isEmpty()) {
            return;
        }
        if (privacyByContentId.size() > 999) {
            LongSparseArray<ThreadPrivacyInfoRichData> batch = new LongSparseArray<>(999);
            int size = privacyByContentId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                // Batches start with null values and are merged back with putAll, as in
                // loadReactionData, because each result is a new object.
                batch.put(privacyByContentId.keyAt(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadThreadPrivacyInfo(batch);
                    privacyByContentId.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadThreadPrivacyInfo(batch);
                privacyByContentId.putAll(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `replyPermissionType`,`replyAllowed`,`contentId`,`id` FROM `thread_privacy_info` WHERE `contentId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(privacyByContentId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < privacyByContentId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(privacyByContentId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int indexOfContentId = CursorUtil.getColumnIndex(cursor, "contentId");
            if (indexOfContentId == -1) {
                return;
            }
            // Keyed by privacy row id; the empty lists created here are filled in place by
            // loadThreadAllowedUsers.
            LongSparseArray<ArrayList<UserShortData2>> allowedUsers = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long threadId = cursor.getLong(3);
                if (allowedUsers.get(threadId, null) == null) {
                    allowedUsers.put(threadId, new ArrayList<>());
                }
            }
            // Rewinds so the second loop can build entries once the allowed users are loaded.
            cursor.moveToPosition(-1);
            loadThreadAllowedUsers(allowedUsers);
            while (cursor.moveToNext()) {
                long key = cursor.getLong(indexOfContentId);
                if (privacyByContentId.containsKey(key)) {
                    String replyPermissionValue = cursor.isNull(0) ? null : cursor.getString(0);
                    this.__replyPermissionConverter.getClass();
                    ThreadPrivacyInfo.ReplyPermissionType replyPermissionType = ReplyPermissionParser.parseReplyPermission(replyPermissionValue);
                    boolean replyAllowed = cursor.getInt(1) != 0;
                    long contentId = cursor.getLong(2);
                    ThreadPrivacyEntity threadPrivacyInfo = new ThreadPrivacyEntity(replyPermissionType, replyAllowed, contentId);
                    // id is not a constructor argument, so it is set after the entity is built,
                    // from the same column 3 used as the thread key.
                    threadPrivacyInfo.id = cursor.getLong(3);
                    ArrayList<UserShortData2> users = allowedUsers.get(cursor.getLong(3), null);
                    // A thread with no allowed users gets an empty list, never null.
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    // Replaces the null placeholder for this content id; content ids with no
                    // privacy row stay null.
                    privacyByContentId.put(key, new ThreadPrivacyInfoRichData(threadPrivacyInfo, users));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * For each content id, appends the tags linked through content_short_tag, joined to short_tag;
     * the junction's contentId is at column 2, after id and name.
     */
    public final void loadShortTags(LongSparseArray<ArrayList<ShortTagData>> tagsByContentId) {
        if (tagsByContentId.isEmpty()) {
            return;
        }
        if (tagsByContentId.size() > 999) {
            LongSparseArray<ArrayList<ShortTagData>> batch = new LongSparseArray<>(999);
            int size = tagsByContentId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(tagsByContentId.keyAt(index), tagsByContentId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadShortTags(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadShortTags(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `short_tag`.`id` AS `id`,`short_tag`.`name` AS `name`,_junction.`contentId` FROM `content_short_tag` AS _junction INNER JOIN `short_tag` ON (_junction.`tagId` = `short_tag`.`id`) WHERE _junction.`contentId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(tagsByContentId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < tagsByContentId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(tagsByContentId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Each joined row adds one ShortTagData, so a tag linked to two listed contents is
                // created once for each of them.
                ArrayList<ShortTagData> list = tagsByContentId.get(cursor.getLong(2), null);
                if (list != null) {
                    long id = cursor.getLong(0);
                    String name = cursor.isNull(1) ? null : cursor.getString(1);
                    list.add(new ShortTagData(id, name));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends rows from mention_parameters to the list under each mentionId; centerX, centerY,
     * width, height and angle stay null where the table holds NULL.
     */
    public final void loadMentionParameters(LongSparseArray<ArrayList<MentionParameters>> parametersByMentionId) {
        if (parametersByMentionId.isEmpty()) {
            return;
        }
        if (parametersByMentionId.size() > 999) {
            LongSparseArray<ArrayList<MentionParameters>> batch = new LongSparseArray<>(999);
            int size = parametersByMentionId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(parametersByMentionId.keyAt(index), parametersByMentionId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadMentionParameters(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadMentionParameters(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `mentionId`,`centerX`,`centerY`,`width`,`height`,`angle`,`id` FROM `mention_parameters` WHERE `mentionId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(parametersByMentionId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < parametersByMentionId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(parametersByMentionId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfMentionId = CursorUtil.getColumnIndex(cursor, "mentionId");
            if (indexOfMentionId == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList<MentionParameters> list = parametersByMentionId.get(cursor.getLong(indexOfMentionId), null);
                if (list != null) {
                    long mentionId = cursor.getLong(0);
                    Double centerX = cursor.isNull(1) ? null : Double.valueOf(cursor.getDouble(1));
                    Double centerY = cursor.isNull(2) ? null : Double.valueOf(cursor.getDouble(2));
                    Double width = cursor.isNull(3) ? null : Double.valueOf(cursor.getDouble(3));
                    Double height = cursor.isNull(4) ? null : Double.valueOf(cursor.getDouble(4));
                    Double angle = cursor.isNull(5) ? null : Double.valueOf(cursor.getDouble(5));
                    MentionParameters parameters = new MentionParameters(mentionId, centerX, centerY, width, height, angle);
                    // The row id is set after construction because the constructor takes only the
                    // mention id and the five geometry values.
                    parameters.id = cursor.getLong(6);
                    list.add(parameters);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds, for each content id, the mentions on it, each with its list of parameters. The first
     * pass collects each mention's id from column 3, loadMentionParameters fills those lists, and
     * the second pass pairs each mention with its list.
     */
    public final void loadMentions(LongSparseArray<ArrayList<MentionRichData>> mentionsByContentId) {
        if (mentionsByContentId.isEmpty()) {
            return;
        }
        if (mentionsByContentId.size() > 999) {
            LongSparseArray<ArrayList<MentionRichData>> batch = new LongSparseArray<>(999);
            int size = mentionsByContentId.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(mentionsByContentId.keyAt(index), mentionsByContentId.valueAt(index));
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadMentions(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadMentions(batch);
            }
            return;
        }
        StringBuilder builder = Strings2.newBuilderWith("SELECT `contentId`,`nickname`,`userId`,`id` FROM `mention` WHERE `contentId` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(mentionsByContentId, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < mentionsByContentId.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(mentionsByContentId, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int indexOfContentId = CursorUtil.getColumnIndex(cursor, "contentId");
            if (indexOfContentId == -1) {
                return;
            }
            LongSparseArray<ArrayList<MentionParameters>> parameters = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long mentionId = cursor.getLong(3);
                if (parameters.get(mentionId, null) == null) {
                    parameters.put(mentionId, new ArrayList<>());
                }
            }
            // Rewinds so the second loop can read every mention again after its parameters are
            // loaded.
            cursor.moveToPosition(-1);
            loadMentionParameters(parameters);
            while (cursor.moveToNext()) {
                ArrayList<MentionRichData> list = mentionsByContentId.get(cursor.getLong(indexOfContentId), null);
                if (list != null) {
                    long contentId = cursor.getLong(0);
                    String nickname = cursor.isNull(1) ? null : cursor.getString(1);
                    Long userId = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
                    MentionData mentionEntity = new MentionData(contentId, nickname, userId);
                    // Column 3, the mention row id, is stored in the entity's position field and
                    // is also the key used to fetch its parameters.
                    mentionEntity.position = cursor.getLong(3);
                    ArrayList<MentionParameters> mentionParameters = parameters.get(cursor.getLong(3), null);
                    // A mention without parameter rows gets an empty list.
                    if (mentionParameters == null) {
                        mentionParameters = new ArrayList<>();
                    }
                    list.add(new MentionRichData(mentionEntity, mentionParameters));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads full content objects for the given ids and puts each one, with its author, assets and
     * reactions, in place of the null placeholder; ids without a row stay null. It follows
     * getFeedItems, but selects rows by id rather than by parent and reads columns by fixed
     * position instead of by name.
     */
    public final void loadContentChips(LongSparseArray<ContentChipzWithAssetsAndLikesData> contentById) {
        if (contentById.isEmpty()) {
            return;
        }
        if (contentById.size() > 999) {
            LongSparseArray<ContentChipzWithAssetsAndLikesData> batch = new LongSparseArray<>(999);
            int size = contentById.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                // Batches start with null values and are merged back with putAll after each load,
                // as in loadUsers.
                batch.put(contentById.keyAt(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    loadContentChips(batch);
                    contentById.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadContentChips(batch);
                contentById.putAll(batch);
            }
            return;
        }
        // The column order here fixes the positions read below, such as id at 0, userId at 20 and
        // cover at 24; adding or reordering a column means updating every index in the loop.
        StringBuilder builder = Strings2.newBuilderWith("SELECT `id`,`contentType`,`title`,`description`,`viewCount`,`likeCount`,`commentCount`,`shareCount`,`createdAt`,`childLinkedAt`,`isDraft`,`isLiked`,`isPromo`,`isViewed`,`isBookmarked`,`contentParentId`,`contentChildCount`,`isPrivate`,`expiredAt`,`isForcedAdult`,`userId`,`childIndex`,`isHidden`,`themes`,`cover` FROM `content_chips_data` WHERE `id` IN (");
        int inputSize = InClauseHelper.appendPlaceholders(contentById, builder, ")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0);
        int argIndex = 1;
        for (int i = 0; i < contentById.size(); i++) {
            argIndex = KeyArgBinder.bindKeyAt(contentById, i, query, argIndex, argIndex, 1);
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int indexOfId = CursorUtil.getColumnIndex(cursor, "id");
            if (indexOfId == -1) {
                return;
            }
            LongSparseArray<UserShortData2> users = new LongSparseArray<>();
            LongSparseArray<ArrayList<AssetData>> assets = new LongSparseArray<>();
            LongSparseArray<ArrayList<ReactionsRichData>> reactions = new LongSparseArray<>();
            // First pass: collect the keys of the related rows.
            while (cursor.moveToNext()) {
                // Column 20 is userId; a NULL value adds no user key.
                if (!cursor.isNull(20)) {
                    users.put(cursor.getLong(20), null);
                }
                long assetsKey = cursor.getLong(0);
                if (assets.get(assetsKey, null) == null) {
                    assets.put(assetsKey, new ArrayList<>());
                }
                long reactionsKey = cursor.getLong(0);
                if (reactions.get(reactionsKey, null) == null) {
                    reactions.put(reactionsKey, new ArrayList<>());
                }
            }
            // Rewinds before the loaders run so the second loop starts from the first row with all
            // three maps filled.
            cursor.moveToPosition(-1);
            loadUsers(users);
            loadAssets(assets);
            loadReactions(reactions);
            while (cursor.moveToNext()) {
                // Rows with a NULL id are skipped, as in loadUsers.
                if (!cursor.isNull(indexOfId)) {
                    long key = cursor.getLong(indexOfId);
                    if (contentById.containsKey(key)) {
                        long id = cursor.getLong(0);
                        String contentTypeValue = cursor.isNull(1) ? null : cursor.getString(1);
                        this.__contentTypeConverter.getClass();
                        ContentType contentType = ContentTypeConverter.toContentType(contentTypeValue);
                        String title = cursor.isNull(2) ? null : cursor.getString(2);
                        String description = cursor.isNull(3) ? null : cursor.getString(3);
                        int viewCount = cursor.getInt(4);
                        int likeCount = cursor.getInt(5);
                        int commentCount = cursor.getInt(6);
                        int shareCount = cursor.getInt(7);
                        String createdAtValue = cursor.isNull(8) ? null : cursor.getString(8);
                        this.__dateTimeConverter.getClass();
                        OffsetDateTime createdAt = DateTimeConverter.toOffsetDateTime(createdAtValue);
                        String childLinkedAtValue = cursor.isNull(9) ? null : cursor.getString(9);
                        this.__dateTimeConverter.getClass();
                        OffsetDateTime childLinkedAt = DateTimeConverter.toOffsetDateTime(childLinkedAtValue);
                        boolean isDraft = cursor.getInt(10) != 0;
                        boolean isLiked = cursor.getInt(11) != 0;
                        boolean isPromo = cursor.getInt(12) != 0;
                        boolean isViewed = cursor.getInt(13) != 0;
                        boolean isBookmarked = cursor.getInt(14) != 0;
                        Long contentParentId = cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15));
                        int contentChildCount = cursor.getInt(16);
                        boolean isPrivate = cursor.getInt(17) != 0;
                        String expiredAtValue = cursor.isNull(18) ? null : cursor.getString(18);
                        this.__dateTimeConverter.getClass();
                        OffsetDateTime expiredAt = DateTimeConverter.toOffsetDateTime(expiredAtValue);
                        boolean isForcedAdult = cursor.getInt(19) != 0;
                        Long userId = cursor.isNull(20) ? null : Long.valueOf(cursor.getLong(20));
                        Integer childIndex = cursor.isNull(21) ? null : Integer.valueOf(cursor.getInt(21));
                        boolean isHidden = cursor.getInt(22) != 0;
                        String themesValue = cursor.isNull(23) ? null : cursor.getString(23);
                        this.__chipThemeTypeConverter.getClass();
                        ChipThemes themes = ChipThemesConverter.parseConfig(themesValue);
                        String cover = cursor.isNull(24) ? null : cursor.getString(24);
                        // The same constructor call as in getFeedItems, with the values taken by
                        // position.
                        ContentChipzData contentChipzData = new ContentChipzData(id, contentType, title, description, viewCount, likeCount, commentCount, shareCount, createdAt, childLinkedAt, isDraft, isLiked, isPromo, isViewed, isBookmarked, contentParentId, contentChildCount, isPrivate, expiredAt, isForcedAdult, userId, childIndex, isHidden, themes, cover);
                        // The user stays null for a NULL userId or when loadUsers found no such
                        // user.
                        UserShortData2 user = !cursor.isNull(20) ? users.get(cursor.getLong(20), null) : null;
                        ArrayList<AssetData> assetList = assets.get(cursor.getLong(0), null);
                        if (assetList == null) {
                            assetList = new ArrayList<>();
                        }
                        ArrayList<ReactionsRichData> reactionList = reactions.get(cursor.getLong(0), null);
                        if (reactionList == null) {
                            reactionList = new ArrayList<>();
                        }
                        // Replaces the placeholder for this id with the assembled object.
                        contentById.put(key, new ContentChipzWithAssetsAndLikesData(contentChipzData, user, assetList, reactionList));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }
}
