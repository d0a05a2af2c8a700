/*
 * Room insertion adapter for assets_data. Each AssetData is bound to the eleven placeholders in
 * column order, and INSERT OR REPLACE overwrites any row that has the same id. Nullable columns go
 * through the two private helpers, which bind SQL NULL for a null value. The type and status enums
 * are turned into strings through the owning FeedStore.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeedInsertAdapter extends EntityInsertionAdapter<AssetData> {
    public final FeedStore dao;

    public FeedInsertAdapter(FeedStore dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `assets_data` (`id`,`contentId`,`filePath`,`playlistPath`,`sharePath`,`fileSize`,`duration`,`cdnId`,`screenshotPath`,`assetTypeEnum`,`assetStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AssetData entity) {
        // The id is bound directly, without the null helper, unlike every other column.
        statement.bindLong(1, entity.getId());
        bindLong(statement, 2, entity.getContentId());
        bindString(statement, 3, entity.getFilePath());
        bindString(statement, 4, entity.getPlaylistPath());
        bindString(statement, 5, entity.getSharePath());
        // fileSize and duration are unboxed only when present, so a missing value is stored as
        // NULL rather than 0.
        bindLong(statement, 6, entity.getFileSize() == null ? null : entity.getFileSize().longValue());
        bindLong(statement, 7, entity.getDuration() == null ? null : entity.getDuration().longValue());
        bindLong(statement, 8, entity.getCdnId());
        bindString(statement, 9, entity.getScreenshotPath());
        bindString(statement, 10, FeedStore.assetTypeToString(dao, entity.getAssetTypeEnum()));
        bindString(statement, 11, dao.cm.fromAssetStatus(entity.getAssetStatus()));
    }

    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
