package com.welvono.app;

import kotlin.coroutines.Continuation;
import com.welvono.modules.feed.core.data.db.FeedDatabase;
import com.welvono.platform.services.models.AssetType;

import java.util.ArrayList;

public final class FeedStore extends FeedDao {
    public final FeedConverters cm;
    public final BaseRoomDatabase __db;
    public final FeedInsertAdapter __insertionAdapterOfFeedEntity;

    public FeedStore(FeedDatabase feedDatabase) {
        this.cm = new FeedConverters();
        __db = feedDatabase;
        this.__insertionAdapterOfFeedEntity = new FeedInsertAdapter(this, feedDatabase);
        new FeedDeleteByHashStatement(feedDatabase);
        new FeedDeleteAllStatement(this, feedDatabase);
    }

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
                str = "";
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
    public final Object insertAll(ArrayList list, Continuation continuation) {
        return RoomTransactionRunner.execute(__db, new TransactionInsertTask(this, list), continuation);
    }
}
