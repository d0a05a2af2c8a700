/*
 * Loads one content row together with its list of liking users inside a single database
 * transaction. call runs the prepared query and collects each returned id into a map of empty
 * lists. It hands that map to the DAO's loadContentLikes, then builds a ContentChipzData from the
 * first row and pairs it with the list stored under its id. The query is released when call
 * finishes, so it must not be bound or run again afterwards.
 */
package com.welvono.app;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.welvono.platform.services.models.ContentType;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ContentWithChildrenQuery implements Callable<ContentChipzWithLikesData> {

    /**
     * Supplies the database for the transaction and the like loader.
     */
    public final ContentChipsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ContentWithChildrenQuery(ContentChipsDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final ContentChipzWithLikesData call() {
        // The transaction covers both the row read and the like lookup; endTransaction in the
        // outer finally commits only if setTransactionSuccessful was reached, and otherwise rolls
        // back.
        this.dao.__db.beginTransaction();
        ContentChipzWithLikesData contentChipzWithLikesData = null;
        try {
            // The cancellation signal is null, so this read cannot be cancelled from outside.
            Cursor cursor = DBUtil.query(this.dao.__db, this.query, true, null);
            try {
                // Column indexes are looked up by name once; a missing column throws instead of
                // reading the wrong field.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "viewCount");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "shareCount");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "childLinkedAt");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "isDraft");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "isLiked");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "isPromo");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "isViewed");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isBookmarked");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "contentParentId");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "contentChildCount");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "expiredAt");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "isForcedAdult");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "childIndex");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "themes");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                // Keys are content ids and values are the users who liked each one; every id gets
                // an empty list before likes load.
                LongSparseArray<ArrayList<UserShortData2>> longSparseArray = new LongSparseArray<>();
                // The first pass only collects distinct ids; a repeated id keeps its first list.
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(columnIndexOrThrow);
                    if (((ArrayList) longSparseArray.get(j, null)) == null) {
                        longSparseArray.put(j, new ArrayList<>());
                    }
                }
                // Rewinds after the first pass so the later moveToFirst starts again from the top.
                cursor.moveToPosition(-1);
                this.dao.loadContentLikes(longSparseArray);
                // Only the first row becomes a result; with no rows the method returns null.
                if (cursor.moveToFirst()) {
                    long j2 = cursor.getLong(columnIndexOrThrow);
                    // Nullable text columns are checked with isNull first and passed to the
                    // converters as null.
                    ContentType contentType = ContentTypeConverter.toContentType(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                    String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                    String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                    int i2 = cursor.getInt(columnIndexOrThrow5);
                    int i3 = cursor.getInt(columnIndexOrThrow6);
                    int i4 = cursor.getInt(columnIndexOrThrow7);
                    int i5 = cursor.getInt(columnIndexOrThrow8);
                    OffsetDateTime offsetDateTime = DateTimeConverter.toOffsetDateTime(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    OffsetDateTime offsetDateTime2 = DateTimeConverter.toOffsetDateTime(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10));
                    // Boolean columns are stored as integers; any nonzero value reads as true.
                    boolean z = cursor.getInt(columnIndexOrThrow11) != 0;
                    boolean z2 = cursor.getInt(columnIndexOrThrow12) != 0;
                    boolean z3 = cursor.getInt(columnIndexOrThrow13) != 0;
                    boolean z4 = cursor.getInt(columnIndexOrThrow14) != 0;
                    boolean z5 = cursor.getInt(columnIndexOrThrow15) != 0;
                    // Nullable numeric columns are boxed so a SQL NULL stays null instead of
                    // reading as 0.
                    Long l = cursor.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow16));
                    int i6 = cursor.getInt(columnIndexOrThrow17);
                    boolean z6 = cursor.getInt(columnIndexOrThrow18) != 0;
                    OffsetDateTime offsetDateTime3 = DateTimeConverter.toOffsetDateTime(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    boolean z7 = cursor.getInt(columnIndexOrThrow20) != 0;
                    Long l2 = cursor.isNull(columnIndexOrThrow21) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow21));
                    Integer num = cursor.isNull(columnIndexOrThrow22) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow22));
                    boolean z8 = cursor.getInt(columnIndexOrThrow23) != 0;
                    ContentChipzData contentChipzData = new ContentChipzData(j2, contentType, string2, string3, i2, i3, i4, i5, offsetDateTime, offsetDateTime2, z, z2, z3, z4, z5, l, i6, z6, offsetDateTime3, z7, l2, num, z8, ChipThemesConverter.parseConfig(cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24)), cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25));
                    // Likes are looked up by the row's id; a missing entry falls back to an empty
                    // list, so the result never holds a null list.
                    ArrayList arrayList = (ArrayList) longSparseArray.get(cursor.getLong(columnIndexOrThrow), null);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    contentChipzWithLikesData = new ContentChipzWithLikesData(contentChipzData, arrayList);
                }
                // Marked successful only after all reads succeed, so an exception above rolls the
                // transaction back.
                this.dao.__db.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the query released even on failure; release returns the
                // query to Room's shared pool.
                cursor.close();
                this.query.release();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
        return contentChipzWithLikesData;
    }
}
