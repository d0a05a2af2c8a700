/*
 * Room data access for the feed database. insert and insertAll both run through
 * CoroutinesRoom.execute on the same RoomDatabase with the transaction flag set, and the caller
 * resumes when the work finishes. insert writes one AssetData through the insertion adapter built
 * in the constructor and returns the new row id. insertAll hands the whole list to a
 * TransactionInsertTask. assetTypeToString turns AssetType values into their stored names.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;
import com.welvono.platform.services.models.AssetType;

import java.util.ArrayList;

public final class FeedStore extends RibbonDao {
    public final FeedConverters cm;
    public final RoomDatabase __db;
    public final FeedInsertAdapter __insertionAdapterOfFeedEntity;

    public FeedStore(FeedDatabase feedDatabase) {
        this.cm = new FeedConverters();
        __db = feedDatabase;
        // The adapter is bound to the same database as __db, so its inserts take part in the
        // transactions opened below.
        this.__insertionAdapterOfFeedEntity = new FeedInsertAdapter(this, feedDatabase);
        new FeedDeleteByHashStatement(feedDatabase);
        new FeedDeleteAllStatement(this, feedDatabase);
    }

    /**
     * Maps each listed AssetType to its own constant name, for example UGC_STREAM to "UGC_STREAM",
     * and null to null. Any value without a case throws IllegalArgumentException, so a new
     * AssetType constant needs a matching case here.
     */
    public static String assetTypeToString(FeedStore store, AssetType type) {
        if (type == null) {
            return null;
        }
        String str;
        switch (type) {
            case ORIGINAL:
                str = "ORIGINAL";
                return str;
            case BASE:
                str = "BASE";
                return str;
            case TRAILER:
                str = "TRAILER";
                return str;
            case UGC:
                str = "UGC";
                return str;
            case UGC_TRANSCODED:
                str = "UGC_TRANSCODED";
                return str;
            case UGC_STREAM:
                str = "UGC_STREAM";
                return str;
            case UGC_ORIGINAL:
                str = "UGC_ORIGINAL";
                return str;
            case UGC_HISTOGRAM:
                str = "UGC_HISTOGRAM";
                return str;
            case ORIGIN:
                str = "ORIGIN";
                return str;
            case VOICE:
                str = "VOICE";
                return str;
            case MUSIC:
                str = "MUSIC";
                return str;
            case UGC_FOR_DOWNLOAD:
                str = "UGC_FOR_DOWNLOAD";
                return str;
            case UGC_POST_IMAGE:
                str = "UGC_POST_IMAGE";
                return str;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    @Override
    public final Object insert(Object asset, Continuation<? super Long> continuation) {
        // The cast throws ClassCastException if the argument is not an AssetData.
        final AssetData entity = (AssetData) asset;
        // Passing true tells Room to run the callable as transactional work and to suspend the
        // caller until it completes.
        return CoroutinesRoom.execute(__db, true, new java.util.concurrent.Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    long id = __insertionAdapterOfFeedEntity.insertAndReturnId(entity);
                    // The transaction is marked successful only after the insert returns. If
                    // insertAndReturnId throws, endTransaction in the finally block rolls the
                    // insert back.
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(java.util.List<?> list, Continuation<? super kotlin.Unit> continuation) {
        // The caller receives Unit once the task finishes.
        return CoroutinesRoom.execute(__db, true, new TransactionInsertTask(this, list), continuation);
    }
}
