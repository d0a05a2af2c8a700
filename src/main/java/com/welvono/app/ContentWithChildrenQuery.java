package com.welvono.app;

import android.database.Cursor;

import com.welvono.platform.services.models.ContentType;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads one content row and its liking users inside one transaction, so both reads see the same
 * data.
 */
public final class ContentWithChildrenQuery implements Callable<ContentChipzWithLikesData> {

    public final ContentChipsDaoImpl dao;
    public final PooledQuery query;

    public ContentWithChildrenQuery(ContentChipsDaoImpl dao, PooledQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final ContentChipzWithLikesData call() {
        // endTransaction in the outer finally always runs. Without setTransactionSuccessful,
        // reached only when nothing threw, the work is not committed.
        this.dao.database.beginTransaction();
        ContentChipzWithLikesData contentChipzWithLikesData = null;
        try {
            Cursor cursor = AppUtils.queryAllRows(this.dao.database, this.query, true);
            try {
                int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(cursor, "contentType");
                int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(cursor, "description");
                int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(cursor, "viewCount");
                int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(cursor, "likeCount");
                int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(cursor, "commentCount");
                int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(cursor, "shareCount");
                int columnIndexOrThrow9 = AppUtils.getColumnIndexOrThrow(cursor, "createdAt");
                int columnIndexOrThrow10 = AppUtils.getColumnIndexOrThrow(cursor, "childLinkedAt");
                int columnIndexOrThrow11 = AppUtils.getColumnIndexOrThrow(cursor, "isDraft");
                int columnIndexOrThrow12 = AppUtils.getColumnIndexOrThrow(cursor, "isLiked");
                int columnIndexOrThrow13 = AppUtils.getColumnIndexOrThrow(cursor, "isPromo");
                int columnIndexOrThrow14 = AppUtils.getColumnIndexOrThrow(cursor, "isViewed");
                int columnIndexOrThrow15 = AppUtils.getColumnIndexOrThrow(cursor, "isBookmarked");
                int columnIndexOrThrow16 = AppUtils.getColumnIndexOrThrow(cursor, "contentParentId");
                int columnIndexOrThrow17 = AppUtils.getColumnIndexOrThrow(cursor, "contentChildCount");
                int columnIndexOrThrow18 = AppUtils.getColumnIndexOrThrow(cursor, "isPrivate");
                int columnIndexOrThrow19 = AppUtils.getColumnIndexOrThrow(cursor, "expiredAt");
                int columnIndexOrThrow20 = AppUtils.getColumnIndexOrThrow(cursor, "isForcedAdult");
                int columnIndexOrThrow21 = AppUtils.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow22 = AppUtils.getColumnIndexOrThrow(cursor, "childIndex");
                int columnIndexOrThrow23 = AppUtils.getColumnIndexOrThrow(cursor, "isHidden");
                int columnIndexOrThrow24 = AppUtils.getColumnIndexOrThrow(cursor, "themes");
                int columnIndexOrThrow25 = AppUtils.getColumnIndexOrThrow(cursor, "cover");
                // First pass: each distinct id gets one empty list, keyed by id.
                LongSparseMap<ArrayList<UserShortData2>> longSparseArray = new LongSparseMap<>();
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(columnIndexOrThrow);
                    // Only absent ids get a list, so duplicate rows share the first one.
                    if (((ArrayList) longSparseArray.get(j, null)) == null) {
                        longSparseArray.put(j, new ArrayList<>());
                    }
                }
                // Rewinds the cursor after the first pass so the rows can be read again.
                cursor.moveToPosition(-1);
                // The DAO gets the id map before any row is built. The lists read back below come
                // from this same map.
                this.dao.loadContentLikeUsers(longSparseArray);
                // Only the first row becomes the result, and with no rows the method returns null.
                if (cursor.moveToFirst()) {
                    long j2 = cursor.getLong(columnIndexOrThrow);
                    // Columns are checked with isNull first, so SQL NULL is passed on as null
                    // instead of being read as a value.
                    ContentType contentType = ContentTypeConverter.getContentType(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                    String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                    String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                    int i2 = cursor.getInt(columnIndexOrThrow5);
                    int i3 = cursor.getInt(columnIndexOrThrow6);
                    int i4 = cursor.getInt(columnIndexOrThrow7);
                    int i5 = cursor.getInt(columnIndexOrThrow8);
                    // Dates are stored as text and converted here, with null passed through to the
                    // converter.
                    OffsetDateTime offsetDateTime = DateConverter.getOffsetDateTime(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    OffsetDateTime offsetDateTime2 = DateConverter.getOffsetDateTime(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10));
                    // Flags are stored as integers, and any non-zero value means true.
                    boolean z = cursor.getInt(columnIndexOrThrow11) != 0;
                    boolean z2 = cursor.getInt(columnIndexOrThrow12) != 0;
                    boolean z3 = cursor.getInt(columnIndexOrThrow13) != 0;
                    boolean z4 = cursor.getInt(columnIndexOrThrow14) != 0;
                    boolean z5 = cursor.getInt(columnIndexOrThrow15) != 0;
                    // Nullable numbers are boxed so a SQL NULL stays null instead of becoming a
                    // number.
                    Long l = cursor.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow16));
                    int i6 = cursor.getInt(columnIndexOrThrow17);
                    boolean z6 = cursor.getInt(columnIndexOrThrow18) != 0;
                    OffsetDateTime offsetDateTime3 = DateConverter.getOffsetDateTime(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    boolean z7 = cursor.getInt(columnIndexOrThrow20) != 0;
                    Long l2 = cursor.isNull(columnIndexOrThrow21) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow21));
                    Integer num = cursor.isNull(columnIndexOrThrow22) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow22));
                    boolean z8 = cursor.getInt(columnIndexOrThrow23) != 0;
                    // Arguments must follow the ContentChipzData constructor order, which differs
                    // from the numbering of the column variables only by name.
                    ContentChipzData contentChipzData = new ContentChipzData(j2, contentType, string2, string3, i2, i3, i4, i5, offsetDateTime, offsetDateTime2, z, z2, z3, z4, z5, l, i6, z6, offsetDateTime3, z7, l2, num, z8, ThemeConverter.parseConfig(cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24)), cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25));
                    // Falls back to an empty list so the result never carries a null likes list.
                    ArrayList arrayList = (ArrayList) longSparseArray.get(cursor.getLong(columnIndexOrThrow), null);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    contentChipzWithLikesData = new ContentChipzWithLikesData(contentChipzData, arrayList);
                }
                this.dao.database.setTransactionSuccessful();
            } finally {
                // Closed and released before the transaction ends, on success and on failure
                // alike.
                cursor.close();
                this.query.release();
            }
        } finally {
            this.dao.database.endTransaction();
        }
        return contentChipzWithLikesData;
    }
}
