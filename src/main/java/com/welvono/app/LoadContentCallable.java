/*
 * Runs a prepared Room query for content items and turns the first result row into one
 * ContentChipzRichData with its related data attached. call makes two passes over a single cursor.
 * The first pass gathers parent ids, user ids and row ids as keys of eight LongSparseArray maps,
 * and the dao's eight loaders then receive those maps. The second pass reads the first row's 25
 * columns and looks up its related values by the same keys. Everything runs in one database
 * transaction, and the result is null when the query returns no rows.
 */
package com.welvono.app;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.welvono.platform.services.models.ContentType;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * call releases roomQuery in its finally block, so the query is given back after one call whether
 * it succeeded or failed.
 */
public final class LoadContentCallable implements Callable {
    public final RoomSQLiteQuery roomQuery;
    /**
     * Supplies the database through __db and the relation loaders that run between the two passes.
     */
    public final ContentChipsDaoImpl dao;

    public LoadContentCallable(ContentChipsDaoImpl contentChipsDaoImpl, RoomSQLiteQuery roomSqliteQuery) {
        this.dao = contentChipsDaoImpl;
        this.roomQuery = roomSqliteQuery;
    }

    @Override
    public final Object call() {
        // The transaction opens before the query so the main rows and every relation load read one
        // database state. Only the outer finally ends it.
        this.dao.__db.beginTransaction();
        ContentChipzRichData contentChipzRichData;
        try {
            // The true flag lets Room copy the cursor when needed, and no cancellation signal is
            // passed.
            Cursor query = DBUtil.query(this.dao.__db, this.roomQuery, true, null);
            try {
                // Each column index is looked up once by name. getColumnIndexOrThrow throws when
                // the result lacks a column, which skips setTransactionSuccessful, so the
                // transaction rolls back.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentType");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "description");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "viewCount");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "likeCount");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "commentCount");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "shareCount");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "childLinkedAt");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "isDraft");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "isLiked");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "isPromo");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "isViewed");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isBookmarked");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "contentParentId");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "contentChildCount");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "isPrivate");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "expiredAt");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "isForcedAdult");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "userId");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "childIndex");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "isHidden");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "themes");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "cover");
                // parentMap and userMap are keyed by the parent id and user id columns, and the
                // other six maps are keyed by the row id.
                LongSparseArray parentMap = new LongSparseArray();
                LongSparseArray itemListMap = new LongSparseArray();
                LongSparseArray entryListMap = new LongSparseArray();
                LongSparseArray recordListMap = new LongSparseArray();
                LongSparseArray userMap = new LongSparseArray();
                LongSparseArray elementListMap = new LongSparseArray();
                LongSparseArray userListMap = new LongSparseArray();
                LongSparseArray privacyMap = new LongSparseArray();
                // Collect the keys of all related rows before loading the relations in bulk.
                while (query.moveToNext()) {
                    // Only non-null parent ids become keys. The null value put here is a
                    // placeholder that the matching loader may replace with the parent's data.
                    if (!query.isNull(columnIndexOrThrow16)) {
                        parentMap.put(query.getLong(columnIndexOrThrow16), null);
                    }
                    long j = query.getLong(columnIndexOrThrow);
                    // A list is created only when the id has none yet, so a repeated row id keeps
                    // its first list instead of replacing it.
                    if (((ArrayList) itemListMap.get(j, null)) == null) {
                        itemListMap.put(j, new ArrayList());
                    }
                    // The row id is read again before each map. It is the same value each time
                    // within one row.
                    j = query.getLong(columnIndexOrThrow);
                    if (((ArrayList) entryListMap.get(j, null)) == null) {
                        entryListMap.put(j, new ArrayList());
                    }
                    j = query.getLong(columnIndexOrThrow);
                    if (((ArrayList) recordListMap.get(j, null)) == null) {
                        recordListMap.put(j, new ArrayList());
                    }
                    // Rows without a user id add no key, just like the parent id check above.
                    if (!query.isNull(columnIndexOrThrow21)) {
                        userMap.put(query.getLong(columnIndexOrThrow21), null);
                    }
                    j = query.getLong(columnIndexOrThrow);
                    if (((ArrayList) elementListMap.get(j, null)) == null) {
                        elementListMap.put(j, new ArrayList());
                    }
                    j = query.getLong(columnIndexOrThrow);
                    if (((ArrayList) userListMap.get(j, null)) == null) {
                        userListMap.put(j, new ArrayList());
                    }
                    // Privacy info is one value per row id, so the key is put unconditionally with
                    // a null placeholder. A repeated id just rewrites null.
                    privacyMap.put(query.getLong(columnIndexOrThrow), null);
                }
                // Rewinds the cursor to before its first row, because the key-collecting loop left
                // it past the end.
                query.moveToPosition(-1);
                // Each loader receives its map only after every row has been scanned, so a
                // relation is loaded once for the whole result set and not per row. The maps are
                // read back below by the same keys.
                this.dao.loadContentChips(parentMap);
                this.dao.loadReactions(itemListMap);
                this.dao.loadShortTags(entryListMap);
                this.dao.loadAssets(recordListMap);
                this.dao.loadUsers(userMap);
                this.dao.loadMentions(elementListMap);
                this.dao.loadContentLikes(userListMap);
                this.dao.loadThreadPrivacyInfo(privacyMap);
                // Only the first row becomes the result, and later rows only contributed keys. An
                // empty cursor makes moveToFirst false and the result null.
                if (query.moveToFirst()) {
                    long id = query.getLong(columnIndexOrThrow);
                    // A nullable text column passes null to its converter when the column is SQL
                    // NULL, so the converter decides what a missing value becomes.
                    String contentTypeValue = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    ContentType contentType = ContentTypeConverter.toContentType(contentTypeValue);
                    String title;
                    if (query.isNull(columnIndexOrThrow3)) {
                        title = null;
                    } else {
                        title = query.getString(columnIndexOrThrow3);
                    }
                    String description;
                    if (query.isNull(columnIndexOrThrow4)) {
                        description = null;
                    } else {
                        description = query.getString(columnIndexOrThrow4);
                    }
                    // The four counts are read as plain ints with no null check.
                    int viewCount = query.getInt(columnIndexOrThrow5);
                    int likeCount = query.getInt(columnIndexOrThrow6);
                    int commentCount = query.getInt(columnIndexOrThrow7);
                    int shareCount = query.getInt(columnIndexOrThrow8);
                    String createdAtValue = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                    OffsetDateTime createdAt = DateTimeConverter.toOffsetDateTime(createdAtValue);
                    String childLinkedAtValue = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                    OffsetDateTime childLinkedAt = DateTimeConverter.toOffsetDateTime(childLinkedAtValue);
                    // Flag columns are stored as integers, and any nonzero value reads as true, so
                    // 2 is also true.
                    boolean isDraft = query.getInt(columnIndexOrThrow11) != 0;
                    boolean isLiked = query.getInt(columnIndexOrThrow12) != 0;
                    boolean isPromo = query.getInt(columnIndexOrThrow13) != 0;
                    boolean isViewed = query.getInt(columnIndexOrThrow14) != 0;
                    boolean isBookmarked = query.getInt(columnIndexOrThrow15) != 0;
                    Long contentParentId;
                    // Nullable numeric columns are checked with isNull and boxed, which keeps SQL
                    // NULL as null instead of calling getLong on it.
                    if (query.isNull(columnIndexOrThrow16)) {
                        contentParentId = null;
                    } else {
                        contentParentId = query.getLong(columnIndexOrThrow16);
                    }
                    int contentChildCount = query.getInt(columnIndexOrThrow17);
                    boolean isPrivate = query.getInt(columnIndexOrThrow18) != 0;
                    String expiredAtValue = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                    OffsetDateTime expiredAt = DateTimeConverter.toOffsetDateTime(expiredAtValue);
                    boolean isForcedAdult = query.getInt(columnIndexOrThrow20) != 0;
                    Long userId;
                    if (query.isNull(columnIndexOrThrow21)) {
                        userId = null;
                    } else {
                        userId = query.getLong(columnIndexOrThrow21);
                    }
                    Integer childIndex;
                    if (query.isNull(columnIndexOrThrow22)) {
                        childIndex = null;
                    } else {
                        childIndex = query.getInt(columnIndexOrThrow22);
                    }
                    boolean isHidden = query.getInt(columnIndexOrThrow23) != 0;
                    String themesValue = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
                    // The themes text goes to ChipThemesConverter.parseConfig, including null when
                    // the column is NULL.
                    ChipThemes themes = ChipThemesConverter.parseConfig(themesValue);
                    String cover = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                    // The constructor takes the 25 column values in the same order as the column
                    // lookups above.
                    ContentChipzData contentChipzWithAssetsAndLikesData = new ContentChipzData(id, contentType, title, description, viewCount, likeCount, commentCount, shareCount, createdAt, childLinkedAt, isDraft, isLiked, isPromo, isViewed, isBookmarked, contentParentId, contentChildCount, isPrivate, expiredAt, isForcedAdult, userId, childIndex, isHidden, themes, cover);
                    // The parent is looked up only when this row has a parent id. It stays null
                    // when the id is missing or no value replaced the placeholder.
                    ContentChipzWithAssetsAndLikesData parent = !query.isNull(columnIndexOrThrow16) ? (ContentChipzWithAssetsAndLikesData) parentMap.get(query.getLong(columnIndexOrThrow16), null) : null;
                    ArrayList foundItems = (ArrayList) itemListMap.get(query.getLong(columnIndexOrThrow), null);
                    // Each related list falls back to a new empty list when its map has no entry,
                    // so the five lists handed to the result are never null.
                    ArrayList itemList = foundItems == null ? new ArrayList() : foundItems;
                    ArrayList foundEntries = (ArrayList) entryListMap.get(query.getLong(columnIndexOrThrow), null);
                    ArrayList entryList = foundEntries == null ? new ArrayList() : foundEntries;
                    ArrayList foundRecords = (ArrayList) recordListMap.get(query.getLong(columnIndexOrThrow), null);
                    ArrayList recordList = foundRecords == null ? new ArrayList() : foundRecords;
                    // The user is taken from userMap by this row's user id, or is null when that
                    // column is NULL.
                    UserShortData2 user = !query.isNull(columnIndexOrThrow21) ? (UserShortData2) userMap.get(query.getLong(columnIndexOrThrow21), null) : null;
                    ArrayList foundElements = (ArrayList) elementListMap.get(query.getLong(columnIndexOrThrow), null);
                    ArrayList elementList = foundElements == null ? new ArrayList() : foundElements;
                    ArrayList foundUsers = (ArrayList) userListMap.get(query.getLong(columnIndexOrThrow), null);
                    ArrayList userList = foundUsers == null ? new ArrayList() : foundUsers;
                    // Privacy info has no fallback, so it is null unless a value replaced the
                    // placeholder for this row id.
                    ThreadPrivacyInfoRichData privacyInfo = (ThreadPrivacyInfoRichData) privacyMap.get(query.getLong(columnIndexOrThrow), null);
                    contentChipzRichData = new ContentChipzRichData(contentChipzWithAssetsAndLikesData, parent, itemList, entryList, recordList, user, elementList, userList, privacyInfo);
                } else {
                    contentChipzRichData = null;
                }
                // Marking success here, after the result is built, lets endTransaction commit. An
                // exception anywhere earlier skips this line, and the transaction is rolled back.
                this.dao.__db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the query released on every path, while still inside
                // the transaction.
                query.close();
                this.roomQuery.release();
            }
        } finally {
            // endTransaction runs last on every path, after the inner finally has closed the
            // cursor.
            this.dao.__db.endTransaction();
        }
        // The result is returned only after the transaction has ended.
        return contentChipzRichData;
    }
}
